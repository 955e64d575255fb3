package app.listener;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.alrozo.btcminingnetwork.model.CountryModel;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Carries List<CountryModel> as the type argument of TypeToken. The constructor keeps no state.
 */
public class CountryListType extends TypeToken<List<CountryModel>> {


    public CountryListType(LoginActivity loginActivity) {

    }
}
