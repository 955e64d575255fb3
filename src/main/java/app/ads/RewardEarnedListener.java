package app.ads;

import android.util.Log;

import ba.en0;

public class RewardEarnedListener implements s8.m_2 {
    public final AdManager manager;

    public RewardEarnedListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(en0 rewardItem) {
        Log.d("AppManage", "The user earned the reward.");
        // Only sets the flag. The grant happens later, when a dismissal callback reads and clears
        // it.
        this.manager.loadAds();
        this.manager.rewardEarned = true;
    }
}
