package app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.o_2;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import com.alrozo.btcminingnetwork.R;

public class PolicyFragment extends o_2 {

    public LoadingDialogHolder loader;
    public WebView webView;

    @Override
    public View J(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_policy, container, false);

        loader = new LoadingDialogHolder(g());

        webView = rootView.findViewById(R.id_2.Wv_Policy);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 23)// 23 = Android M
        {
            webView.setBackgroundColor(j().getColor(R.color.transparent));
        }

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        UiUtils.hideKeyboard(g());

        loader.showProgress();
        yg.z.b_2 builderUser = new yg.z.b_2();
        builderUser.a("http://203.0.113.10:8080/");
        zg.a_2 converterFactory = zg.a_2.c();
        ApiService service = (ApiService) androidx.appcompat.widget.d_2.d(builderUser.d, converterFactory, builderUser, ApiService.class);
        service.getPrivacyPolicy(
                PreferencesHelper.getStringPref(g(), "TOKEN", ""))
                .e(new PolicyCallback(PolicyFragment.this));

        if(AdManager.adStatus.equals("0")){
            AdManager.get(g()).showNative(rootView.findViewById(R.id_2.native_policy), rootView.findViewById(R.id_2.main_native_policy));
        }else{
            AdManager.get(g()).showNativeBanner(rootView.findViewById(R.id_2.native_policy), rootView.findViewById(R.id_2.main_native_policy), true);
        }

        return rootView;
    }

    @Override
    public void K() {
        // flags the base lifecycle callback as called
        F = true;
        loader.hideProgress();
    }
}
