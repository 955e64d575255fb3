/*
 * Shows the privacy policy in a WebView and fetches it from the server when the view is created.
 * onCreateView sets up the WebView, shows the loader and enqueues getPrivacyPolicy with the stored
 * TOKEN. PolicyCallback handles the reply and reads loader and webView through the public fields,
 * so both are assigned before the request is sent. The ad area is filled as a native ad or a
 * native banner depending on AdManager.adStatus, and onDestroyView hides the loader.
 */
package app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.PreferencesHelper;
import app.core2.UiUtils;
import app.network.RetrofitFactory;
import com.alrozo.btcminingnetwork.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PolicyFragment extends Fragment {

    public LoadingDialogHolder loader;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_policy, container, false);

        loader = new LoadingDialogHolder(getActivity());

        webView = rootView.findViewById(R.id.Wv_Policy);
        webView.getSettings().setJavaScriptEnabled(true);
        // Context.getColor(int) exists only from API 23 (M), so older devices keep the default
        // WebView background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            webView.setBackgroundColor(getContext().getColor(R.color.transparent));
        }

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_DEFAULT lets the WebView use its normal caching rules for content it fetches.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        UiUtils.hideKeyboard(getActivity());

        loader.showProgress();
        Retrofit.Builder builderUser = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService service = builderUser.addConverterFactory(converterFactory).build().create(ApiService.class);
        service.getPrivacyPolicy(
                PreferencesHelper.getStringPref(getActivity(), "TOKEN", ""))
                .enqueue(new PolicyCallback(PolicyFragment.this));

        // An adStatus of exactly "0" selects the native ad, and any other value selects the native
        // banner.
        if(AdManager.adStatus.equals("0")){
            AdManager.getInstance(getActivity()).showNative(rootView.findViewById(R.id.native_policy), rootView.findViewById(R.id.main_native_policy));
        }else{
            AdManager.getInstance(getActivity()).showNativeBanner(rootView.findViewById(R.id.native_policy), rootView.findViewById(R.id.main_native_policy), true);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loader in case the policy reply has not arrived yet, so the progress dialog
        // does not outlive the view.
        loader.hideProgress();
    }
}
