/*
 * Fills one HistoryAdapter ad slot and then records its position in the adapter's boundPositions.
 * When AdManager.nativeAdMode is "0" it shows the default ad; otherwise it shows one of four ads
 * chosen by the adapter's requestStep and advances that step, wrapping from 3 back to 0.
 */
package app.ui;

import app.ads.AdManager;

public class HistoryBindTask implements Runnable {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;
    public final int position;

    public HistoryBindTask(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        if (AdManager.nativeAdMode.equals("0")) {
            AdManager.getInstance(adapter.activity).showDefaultNativeAd(holder.adPlaceholder, holder.adReservedTitle);
        } else {
            // Four ad slots bound in turn get the first, second, third and fourth ads, and a fifth
            // gets the first again; default mode leaves requestStep unchanged.
            switch (adapter.requestStep) {
                case 0:
                    AdManager.getInstance(adapter.activity).showFirstNativeAd(holder.adPlaceholder, holder.adReservedTitle, true);
                    adapter.requestStep++;
                    break;
                case 1:
                    AdManager.getInstance(adapter.activity).showSecondNativeAd(holder.adPlaceholder, holder.adReservedTitle, true);
                    adapter.requestStep++;
                    break;
                case 2:
                    AdManager.getInstance(adapter.activity).showThirdNativeAd(holder.adPlaceholder, holder.adReservedTitle, true);
                    adapter.requestStep++;
                    break;
                case 3:
                    AdManager.getInstance(adapter.activity).showFourthNativeAd(holder.adPlaceholder, holder.adReservedTitle, true);
                    adapter.requestStep = 0;
                    break;
            }
        }
        // Recorded after the ad call in both modes, so the adapter skips this position on later
        // binds.
        adapter.boundPositions.add(position);
    }
}
