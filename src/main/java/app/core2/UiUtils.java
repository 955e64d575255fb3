package app.core2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alrozo.btcminingnetwork.R;

import app.ads.AdManager;

/**
 * Provides static UI helpers: hiding the keyboard, checking connectivity, showing a custom-layout
 * toast and showing an exit confirmation dialog with a native ad. exitDialog is the one piece of
 * shared state. Each showExitDialog call replaces it, and its button listeners read the field
 * rather than a local.
 */
public class UiUtils {

    public static Dialog exitDialog;

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window token, so the keyboard is left alone.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), 0);
        }
    }
    ///checking network
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A connecting network also counts as available, so true does not mean requests will
        // succeed yet.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }
 /////funtion for showing toast message
    public static void showToast(Activity _activity, String message) {
        LayoutInflater inflater = _activity.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast, _activity.findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text_toast);
        text.setText(message);

        Toast toast = new Toast(_activity);
        // Anchored at the bottom and raised 250 pixels from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
 
     
    /**
     * Each call builds a new dialog and overwrites exitDialog, so the listeners below act on
     * whichever dialog was created last.
     */
    public static void showExitDialog(final Activity activity) {
        LayoutInflater factory = LayoutInflater.from(activity);
        final View dialogView = factory.inflate(R.layout.dialog_exit_app, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(dialogView);
        exitDialog = builder.create();
        // A transparent window background lets the layout's own card shapes show without the
        // default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CardView btn_yes = dialogView.findViewById(R.id.btn_yes);
        CardView btn_no = dialogView.findViewById(R.id.btn_no);

        // Matches any activity class whose name contains MainActivity. There, nativeAdType "0"
        // shows an already loaded ad and any other value loads a new one, while other activities
        // always call showNativeAd.
        if (activity.getComponentName().getClassName().contains("MainActivity")) {
            if (AdManager.nativeAdType.equals("0")) {
                AdManager.getInstance(activity).showNativeAd(dialogView.findViewById(R.id.native_dialog_exit), dialogView.findViewById(R.id.main_native_containerexit));
            } else {
                AdManager.getInstance(activity).loadNativeAd(dialogView.findViewById(R.id.native_dialog_exit), dialogView.findViewById(R.id.main_native_containerexit), false);
            }
        }
       else {
            AdManager.getInstance(activity).showNativeAd(dialogView.findViewById(R.id.native_dialog_exit), dialogView.findViewById(R.id.main_native_containerexit));
        }
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activities finish so its window is not left
                // attached to a destroyed activity.
                exitDialog.dismiss();
                activity.finishAffinity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog.isShowing())
                    exitDialog.dismiss();
            }
        });
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

}
