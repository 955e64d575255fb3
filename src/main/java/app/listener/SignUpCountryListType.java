package app.listener;

import com.alrozo.btcminingnetwork.activity.SignUpActivity;
import com.alrozo.btcminingnetwork.model.CountryModel;

import java.util.List;

import yd.a_2;

public class SignUpCountryListType extends a_2<List<CountryModel>> {


    public SignUpCountryListType(SignUpActivity signUpActivity) {

    }
}
