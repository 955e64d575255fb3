/*
 * A countdown that delays a Unity Ads show. Its ticks do nothing, and on finish it dismisses the
 * manager's progress dialog. It then shows AdManager.unityRewardPlacementId on the current
 * activity with default options, passing the given listener so the outcome reaches it.
 */
package app.ads;

import android.os.CountDownTimer;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityAdDelayTimer extends CountDownTimer {
    public final AdManager manager;
    public final IUnityAdsShowListener listener;

    public UnityAdDelayTimer(AdManager manager, long millisInFuture, long countDownInterval, IUnityAdsShowListener listener) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.listener = listener;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.manager.progressDialog.dismiss();
        UnityAds.show(AdManager.currentActivity, AdManager.unityRewardPlacementId, new UnityAdsShowOptions(), this.listener);
    }
}
