/*
 * Full-screen callback for an ad owned by an AdManager.RewardedHolder, reaching the manager
 * through that holder. On dismissal it grants the reward if rewardEarned was set during the show.
 * Otherwise it decrements adRequestCount and cancels the pending rewardCallback. On a failed show
 * it dismisses the progress dialog, decrements the count and reports failure.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedAdCallback extends FullScreenContentCallback {
    public final AdManager.RewardedHolder owner;

    public RewardedAdCallback(AdManager.RewardedHolder owner) {
        this.owner = owner;
    }

    @Override // FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        Log.d("AppManage", "Ad was dismissed.");
        if (this.owner.manager.rewardEarned) {
            // The flag is reset before granting, so a later dismissal without a new earn does not
            // grant again.
            this.owner.manager.rewardEarned = false;
            this.owner.manager.grantReward();
        } else {
            AdManager.adRequestCount--;
            if (AdManager.rewardCallback != null) {
                AdManager.rewardCallback.onCancel();
                AdManager.rewardCallback = null;
            }
        }
    }

    @Override // FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.owner.manager.progressDialog.dismiss();
        Log.d("AppManage", "Ad failed to show.");
        AdManager.adRequestCount--;
        if (AdManager.rewardCallback != null) {
            AdManager.rewardCallback.onFailure();
            AdManager.rewardCallback = null;
        }
    }

    @Override // FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        Log.d("AppManage", "Ad was shown.");
    }
}
