/*
 * Checks the three password fields of the change-password dialog and, when they pass, sends them
 * to the server. The checks run in order and stop at the first failure, which sets an error on
 * just that field. A valid form is packed into a JSON object, encrypted with CryptoUtil and put in
 * a map as its only "data" entry. That map is posted with the stored TOKEN, and ChangePassCallback
 * handles the reply and hides the progress shown here.
 */
package app.fragment;

import android.view.View;
import android.widget.EditText;

import app.core2.ApiService;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import app.network.RetrofitFactory;
import app.crypto.CryptoUtil;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangePassClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final EditText oldPassField;
    public final EditText newPassField;
    public final EditText confirmPassField;

    public ChangePassClickListener(ProfileFragment fragment, EditText oldPassField, EditText newPassField, EditText confirmPassField) {
        this.fragment = fragment;
        this.oldPassField = oldPassField;
        this.newPassField = newPassField;
        this.confirmPassField = confirmPassField;
    }

    @Override
    public void onClick(View v) {
        // The old password is only checked for being non-empty, so any typed text passes this
        // step.
        if (oldPassField.getText().toString().isEmpty()) {
            oldPassField.setError("Please Enter Correct Password");
        } else if (newPassField.getText().length() < 8) {
            newPassField.setError("Please Enter Minimum 8 Character");
        } else if (confirmPassField.getText().toString().length() < 8) {
            confirmPassField.setError("Please Enter Minimum 8 Character");
        } else if (!newPassField.getText().toString().equals(confirmPassField.getText().toString())) {
            confirmPassField.setError("Doesn't match password");
        } else {
            String oldPass = oldPassField.getText().toString();
            String newPass = newPassField.getText().toString();
            String confirmPass = confirmPassField.getText().toString();
            UiUtils.hideKeyboard(fragment.getActivity());
            fragment.loader.showProgress();
            // If building or encrypting the JSON throws, the exception is printed and
            // encryptedData keeps this null, which is then what goes into the "data" entry below.
            String encryptedData = null;
            try {
                JSONObject passData = new JSONObject();
                passData.put("currentPassword", oldPass);
                passData.put("password", newPass);
                passData.put("confirmPassword", confirmPass);
                String passJson = passData.toString();
                encryptedData = CryptoUtil.encrypt("", passJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each valid click builds a new Retrofit client with Gson conversion on the shared
            // base URL.
            Retrofit.Builder builderUser = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            ApiService service = builderUser.addConverterFactory(converterFactory).build().create(ApiService.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("data", encryptedData);
            // The saved TOKEN preference is passed as the first argument of changePassword, and
            // the call runs asynchronously.
            service.changePassword(PreferencesHelper.getStringPref(fragment.getActivity(), "TOKEN", ""), map)
                    .enqueue(new ChangePassCallback(fragment));
        }
    }
}
