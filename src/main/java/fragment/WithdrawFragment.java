package fragment;

import static app.core2.PreferencesHelper.getFloatPref;
import static app.core2.PreferencesHelper.getIntPref;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrozo.btcminingnetwork.R;

/**
 * The user's points, their dollar value and the points needed to withdraw, all as stored at sign-in
 * and by HomeFragment; the server offers no withdraw call, so nothing is requested.
 */
public class WithdrawFragment extends androidx.fragment.app.Fragment {

    public TextView pointText, dollarText, targetText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdraw, container, false);
        pointText = root.findViewById(R.id.TV_WithdrawPoint);
        dollarText = root.findViewById(R.id.TV_WithdrawDollar);
        targetText = root.findViewById(R.id.TV_WithdrawTarget);
        pointText.setText(String.valueOf(getIntPref(getActivity(), "MY_POINT", 0)));
        dollarText.setText("$" + getFloatPref(getActivity(), "TOTAL_SATOSHI", 0));
        targetText.setText(String.valueOf(getIntPref(getActivity(), "TARGET_POINT", 0)));
        return root;
    }
}
