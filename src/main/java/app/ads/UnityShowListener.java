/*
 * Handles the outcome of a Unity Ads show for the manager. Failure and completion both clear
 * isUnityAdShowing and start the next load. A completed show grants the reward. A skipped show or
 * a failure decrements adRequestCount and cancels or fails the pending rewardCallback, then clears
 * it so it fires only once.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityShowListener implements IUnityAdsShowListener {
    public final AdManager manager;

    public UnityShowListener(AdManager manager) {
        this.manager = manager;
    }

    @Override // com.unity3d.ads.IUnityAdsShowListener
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        this.manager.isUnityAdShowing = false;
        AdManager.adRequestCount--;
        this.manager.loadAds();
        if (AdManager.rewardCallback != null) {
            AdManager.rewardCallback.onFailure();
            AdManager.rewardCallback = null;
        }
    }

    @Override // com.unity3d.ads.IUnityAdsShowListener
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override // com.unity3d.ads.IUnityAdsShowListener
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override // com.unity3d.ads.IUnityAdsShowListener
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        this.manager.isUnityAdShowing = false;
        this.manager.loadAds();
        // Any state other than COMPLETED or SKIPPED falls through both branches. The flag is
        // cleared and a load starts, but the count and the callback are left unchanged.
        if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            this.manager.grantReward();
        } else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
            AdManager.adRequestCount--;
            if (AdManager.rewardCallback != null) {
                AdManager.rewardCallback.onCancel();
                AdManager.rewardCallback = null;
            }
        }
    }
}
