/*
 * A countdown used as a delay before an interstitial. Its ticks do nothing, and only when the full
 * time runs out does it dismiss the manager's progress dialog and show maxInterstitialAd.
 */
package app.ads;

import android.os.CountDownTimer;

public class InterstitialDelayTimer extends CountDownTimer {
    public final AdManager manager;

    public InterstitialDelayTimer(AdManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.manager.progressDialog.dismiss();
        this.manager.maxInterstitialAd.showAd();
    }
}
