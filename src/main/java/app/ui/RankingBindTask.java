/*
 * Fills one ranking ad slot at most once. If the position is not yet in the adapter's
 * boundPositions, it is added and then an ad is shown: the default ad when AdManager.nativeAdMode
 * is "0", otherwise the ad picked by requestStep. The step cycles 0, 1, 2, 3 and back to 0, so new
 * ad slots in a row rotate across four ad requests.
 */
package app.ui;

import app.ads.AdManager;

public class RankingBindTask implements Runnable {

    public final RankingAdapter adapter;
    public final int position;
    public final RankingAdapter.RankingViewHolder holder;

    public RankingBindTask(RankingAdapter adapter, int position, RankingAdapter.RankingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!adapter.boundPositions.contains(position)) {
            // Adding before showing means the position counts as bound even if the AdManager call
            // throws.
            adapter.boundPositions.add(position);
            if (AdManager.nativeAdMode.equals("0")) {
                AdManager.getInstance(adapter.activity).showDefaultNativeAd(holder.adPlaceholder, holder.adReservedTitle);
            } else {
                // Example: with requestStep at 3 the fourth ad is shown and the step resets to 0,
                // so the next new slot gets the first ad; default mode leaves the step unchanged.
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
        }
    }
}
