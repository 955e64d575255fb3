/*
 * Reacts to the full-screen events of an ad owned by an AdManager.InterstitialHolder, reaching the
 * manager through that holder. It shares the manager's rewardEarned flag and the static
 * rewardCallback and adRequestCount with the other callbacks. On dismissal it either grants the
 * reward or cancels the pending request. On a failed show it reports failure, and on show it
 * clears the stored rewarded ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final AdManager.InterstitialHolder owner;

    public InterstitialAdCallback(AdManager.InterstitialHolder owner) {
        this.owner = owner;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        Log.d("AppManage", "Ad was dismissed.");
        this.owner.manager.admobRewardedAd = null;
        this.owner.manager.loadAds();
        // rewardEarned is set by an earned-reward listener during the show. It is reset here
        // before granting, so a later dismissal does not grant a second time.
        if (this.owner.manager.rewardEarned) {
            this.owner.manager.rewardEarned = false;
            this.owner.manager.grantReward();
        } else {
            AdManager.adRequestCount--;
            if (AdManager.rewardCallback != null) {
                AdManager.rewardCallback.onCancel();
                // The callback is cleared after use, so one request gets only one onCancel.
                AdManager.rewardCallback = null;
            }
        }
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AppManage", "Ad failed to show.");
        if (AdManager.rewardCallback != null) {
            AdManager.rewardCallback.onFailure();
            AdManager.rewardCallback = null;
        }
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        Log.d("AppManage", "Ad was shown.");
        this.owner.manager.admobRewardedAd = null;
    }
}
