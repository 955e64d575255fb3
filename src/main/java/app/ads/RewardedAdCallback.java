package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;

public class RewardedAdCallback extends android.support.v4.media.b_2 {
    public final AdManager.RewardedHolder owner;

    public RewardedAdCallback(AdManager.RewardedHolder owner) {
        this.owner = owner;
    }

    @Override // android.support.v4.media.b_2
    public void i() {
        Log.d("AppManage", "Ad was dismissed.");
        if (this.owner.manager.rewardEarned) {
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

    @Override // android.support.v4.media.b_2
    public void j(AdError adError) {
        this.owner.manager.progressDialog.dismiss();
        Log.d("AppManage", "Ad failed to show.");
        AdManager.adRequestCount--;
        if (AdManager.rewardCallback != null) {
            AdManager.rewardCallback.onFailure();
            AdManager.rewardCallback = null;
        }
    }

    @Override // android.support.v4.media.b_2
    public void l() {
        Log.d("AppManage", "Ad was shown.");
    }
}
