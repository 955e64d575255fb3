/*
 * Handles a tap on a row in MainActivity's list. It stores the tapped position in selectedIndex,
 * then shows the retry dialog when no network is available, or otherwise calls selectItem with
 * that position.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import app.core2.UiUtils;

import com.alrozo.btcminingnetwork.activity.MainActivity;

public class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity mainActivity;

    public CountryItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is stored before the network check so MainNetworkClickListener can call selectItem
        // with the same index once the network returns.
        mainActivity.selectedIndex = position;
        if (!UiUtils.isNetworkAvailable(mainActivity)) {
            mainActivity.showRetryDialog();
        } else {
            mainActivity.selectItem(position);
        }
    }
}
