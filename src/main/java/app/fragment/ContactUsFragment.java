/*
 * Screen where the user writes a message and sends it as feedback. The email and name fields are
 * prefilled from stored preferences; the send button checks that the message is not empty, wraps
 * it in a JSON object, encrypts it with CryptoUtil and posts it under the "data" key together with
 * the stored token. ContactUsCallback handles the reply, hides the loader shown here and clears
 * the message on success. A native ad is loaded into the layout in a style picked by
 * AdManager.nativeStyle.
 */
package app.fragment;

import static app.ads.AdManager.getInstance;
import static app.ads.AdManager.nativeStyle;
import static app.core2.PreferencesHelper.getStringPref;
import static app.core2.UiUtils.hideKeyboard;
import static app.core2.UiUtils.showToast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.core2.ApiService;
import app.core2.LoadingDialogHolder;

import app.crypto.CryptoUtil;
import app.network.RetrofitFactory;

import com.alrozo.btcminingnetwork.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactUsFragment extends androidx.fragment.app.Fragment {

    /**
     * Views are public fields so that ContactUsCallback can clear Message after a successful send.
     */
    public TextInputEditText EmailID,Name;
    public EditText Message;
    public Button SendButton;
    /**
     * Created in onCreateView; shown before each send and hidden by ContactUsCallback or by
     * onDestroyView, whichever comes first.
     */
    public LoadingDialogHolder loader;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_contact_us, container, false);
        loader =new LoadingDialogHolder(getActivity());
        EmailID  = root.findViewById(R.id.TET_EmailId);
        Name  = root.findViewById(R.id.TET_Name);
        Message   = root.findViewById(R.id.TET_Msg);
        SendButton = root.findViewById(R.id.Btn_Send);
        EmailID.setText(getStringPref(getActivity(),"EMAIL",""));
        // First and last name are joined with a space, so with neither preference set the field
        // holds a single space.
        Name.setText(getStringPref(getActivity(),"FNAME","")+" "+getStringPref(getActivity(),"LNAME",""));
        //Btn_Send Button Click
        SendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; a message made only of spaces still passes.
                if (Message.getText().toString().isEmpty()){
                    Message.requestFocus();
                    showToast(getActivity(), "Please Enter Message");
                }else {
                    hideKeyboard(getActivity());
                    loader.showProgress();
                    // requestData stays null when building or encrypting the JSON throws, and is
                    // put into params as it stands.
                    String requestData = null;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", Message.getText().toString());
                        String message = jsonObject.toString();
                        requestData = CryptoUtil.encrypt("",message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A new Retrofit instance and ApiService proxy are built on every click.
                    Retrofit.Builder builder = RetrofitFactory.newBuilder(RetrofitFactory.BASE_URL);
                    GsonConverterFactory converterFactory = GsonConverterFactory.create();
                    ApiService apiService = builder.addConverterFactory(converterFactory).build().create(ApiService.class);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("data", requestData);

                    // The token is read from preferences at send time, so a token saved after the
                    // screen opened is still used.
                    apiService.sendFeedback(getStringPref(getActivity(),"TOKEN",""),params).enqueue(new ContactUsCallback(ContactUsFragment.this));
                }
            }
        });

        // A nativeStyle of "0" uses loadNativeAd; any other value uses loadNativeAdWithFlag with
        // false.
        if (nativeStyle.equals("0")) {
            getInstance(getActivity()).loadNativeAd( root.findViewById(R.id.native_contact),root.findViewById(R.id.main_native_contact));
        }else{
            getInstance(getActivity()).loadNativeAdWithFlag(root.findViewById(R.id.native_contact),root.findViewById(R.id.main_native_contact),false);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hiding the loader here keeps the dialog from outliving the screen when the response has
        // not yet arrived.
        loader.hideProgress();
    }
}
