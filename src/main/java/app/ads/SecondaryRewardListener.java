/*
 * Earned-reward listener for an ad owned by an AdManager.RewardedHolder. It only sets the
 * manager's rewardEarned flag and, unlike RewardEarnedListener, starts no ad load, so the grant
 * waits for dismissal.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class SecondaryRewardListener implements OnUserEarnedRewardListener {
    public final AdManager.RewardedHolder owner;

    public SecondaryRewardListener(AdManager.RewardedHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("AppManage", "The user earned the reward.");
        this.owner.manager.rewardEarned = true;
    }
}
