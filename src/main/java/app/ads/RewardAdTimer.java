package app.ads;

import android.os.CountDownTimer;
import android.util.Log;

import ba.en0;

public class RewardAdTimer extends CountDownTimer {
    public final AdManager manager;

    public RewardAdTimer(AdManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        long sec = (millisUntilFinished / 10) / 1;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.manager.progressDialog.dismiss();
        this.manager.admobRewardedAd.show(AdManager.currentActivity, new s8.m_2() {
            @Override
            public void a(en0 rewardItem) {
                Log.d("AppManage", "The user earned the reward.");
                RewardAdTimer.this.manager.rewardEarned = true;
            }
        });
    }
}
