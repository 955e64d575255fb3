package app.ads;

import android.os.CountDownTimer;

/**
 * Keeps the loading dialog up for the timer's length, then shows the preloaded AppLovin rewarded ad.
 */
public class AppLovinRewardTimer extends CountDownTimer {
    public final AdManager manager;

    public AppLovinRewardTimer(AdManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.manager.progressDialog.dismiss();
        this.manager.appLovinRewardedAd.showAd();
    }
}
