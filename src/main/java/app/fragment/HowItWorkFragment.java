/*
 * Screen that shows "how it works" content as HTML in a WebView. onCreateView configures the
 * WebView with JavaScript and caching and a transparent background, shows the loader, and queues
 * the request with the stored token; HowItWorkCallback later hides the loader and loads the
 * returned HTML into the public webView field. A native ad is loaded into the layout in a style
 * picked by AdManager.nativeStyle, and the loader is hidden again when the view is destroyed.
 */
package app.fragment;

import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.nativeStyle;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.UiUtils.hideKeyboard;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;

import com.alrozo.btcminingnetwork.R;

import app.network.RetrofitFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HowItWorkFragment extends androidx.fragment.app.Fragment {

    /**
     * Public so HowItWorkCallback can load the returned HTML into it.
     */
    public WebView webView;
    public LoadingDialogHolder loader;

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root  = inflater.inflate(R.layout.fragment_how_it_work, container, false);
        loader =new LoadingDialogHolder(getActivity());
        // This TextView is looked up but not used further in this method.
        TextView TV_WORK  = root.findViewById(R.id.TV_howItwork);
        webView =  root.findViewById(R.id.Wv_HowItWorks);
        webView.getSettings().setJavaScriptEnabled(true);
        // Context.getColor exists only from API 23, so older devices keep the default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setBackgroundColor(getContext().getColor(R.color.transparent));
        }
        webView.setLayerType(View.LAYER_TYPE_NONE,null);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        hideKeyboard(getActivity());
        // The loader stays up until HowItWorkCallback or onDestroyView hides it.
        loader.showProgress();
        Retrofit.Builder rb = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = rb.addConverterFactory(converterFactory).build().create(ApiService.class);
        // The call is asynchronous; the content appears when HowItWorkCallback runs, possibly
        // after the view is gone.
        apiService.getHowItWorks(getStringPref(getActivity(),"TOKEN","")).enqueue(new HowItWorkCallback(this));

        // A nativeStyle of "0" uses loadNativeAdStyled; any other value uses loadNativeAdWithFlag
        // with true.
        if (nativeStyle.equals("0")) {
            getInstance(getActivity()).loadNativeAdStyled( root.findViewById(R.id.native_how),root.findViewById(R.id.main_native_how));
        }else{
            getInstance(getActivity()).loadNativeAdWithFlag(root.findViewById(R.id.native_how),root.findViewById(R.id.main_native_how),true);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the loader here keeps the dialog from staying up when the user leaves before the
        // response arrives.
        loader.hideProgress();
    }
}
