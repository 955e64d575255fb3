/*
 * Earned-reward listener that starts the manager's next ad load and sets rewardEarned. It leaves
 * the grant itself to the dismissal callbacks, which check and reset that flag.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final AdManager manager;

    public RewardEarnedListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("AppManage", "The user earned the reward.");
        this.manager.loadAds();
        this.manager.rewardEarned = true;
    }
}
