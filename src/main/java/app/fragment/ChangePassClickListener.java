package app.fragment;

import android.view.View;
import android.widget.EditText;

import app.core2.ApiService;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import app.crypto.CryptoUtil;

import java.util.HashMap;

import org.json.JSONObject;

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
            UiUtils.hideKeyboard(fragment.g());
            fragment.loader.showProgress();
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
            yg.z.b_2 builderUser = b0.a_2.b("http://203.0.113.10:8080/");
            zg.a_2 converterFactory = zg.a_2.c();
            ApiService service = (ApiService) androidx.appcompat.widget.d_2.d(builderUser.d, converterFactory, builderUser, ApiService.class);
            HashMap map = f.a_2.b("data", encryptedData);
            service.changePassword(PreferencesHelper.getStringPref(fragment.g(), "TOKEN", ""), map)
                    .e(new ChangePassCallback(fragment));
        }
    }
}
