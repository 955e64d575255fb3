/*
 * Subclasses TypeToken with List<CountryModel> as its type argument; the SignUpActivity passed to
 * the constructor is not stored.
 */
package app.listener;

import com.alrozo.btcminingnetwork.activity.SignUpActivity;
import com.alrozo.btcminingnetwork.model.CountryModel;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class SignUpCountryListType extends TypeToken<List<CountryModel>> {


    public SignUpCountryListType(SignUpActivity signUpActivity) {

    }
}
