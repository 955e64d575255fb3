package app.listener;

import com.alrozo.btcminingnetwork.activity.LoginActivity;
import com.alrozo.btcminingnetwork.model.CountryModel;

import java.util.List;

import yd.a_2;

/**
 * Carries List<CountryModel> as the type argument of a_2. The constructor keeps no state.
 */
public class CountryListType extends a_2<List<CountryModel>> {


    public CountryListType(LoginActivity loginActivity) {

    }
}
