/*
 * A countdown that delays showing the manager's AdMob rewarded ad. Its ticks do nothing, and on
 * finish it dismisses the progress dialog and shows admobRewardedAd on AdManager.currentActivity.
 * The earned-reward listener only sets rewardEarned. The dismissal callbacks in this package grant
 * the reward later, when they see that flag.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardAdTimer extends CountDownTimer {
    public final AdManager manager;

    public RewardAdTimer(AdManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.manager.progressDialog.dismiss();
        this.manager.admobRewardedAd.show(AdManager.currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d("AppManage", "The user earned the reward.");
                RewardAdTimer.this.manager.rewardEarned = true;
            }
        });
    }
}
