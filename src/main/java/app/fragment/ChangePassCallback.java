package app.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.e1_2;

import app.core2.SessionManager;
import app.core2.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassCallback implements yg.d_2<rd.p_2> {

    public final ProfileFragment fragment;

    public ChangePassCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(yg.b_2<rd.p_2> call, yg.y_2<rd.p_2> response) {
        fragment.loader.hideProgress();
        if(response.a()){
            try {
                JSONObject jO = SessionManager.parseEncryptedResponse(response.b.toString());
                Log.d("ProfileFragment", "changePass onResponse: "+ jO);

                if(jO.getInt("code") == 200 && jO.getBoolean("flag")){
                    fragment.changePassDialog.dismiss();
                    UiUtils.showToast(fragment.g(),jO.getString("message"));

                }else {
                    UiUtils.showToast(fragment.g(),jO.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            if(response.a.f.contains("Unauthorized")){
                Toast.makeText(fragment.j(), "Session timeout", Toast.LENGTH_SHORT).show();
                SessionManager.logout(fragment.g());
            }else {
                Toast.makeText(fragment.g(), response.a.f, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void b(yg.b_2<rd.p_2> call, Throwable t) {
        e1_2.e(t, b0.b_2.c(fragment.loader, "changePass onFailure: "), "ProfileFragment");
    }
}
