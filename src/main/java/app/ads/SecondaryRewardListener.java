package app.ads;

import android.util.Log;

import ba.en0;

public class SecondaryRewardListener implements s8.m_2 {
    public final AdManager.RewardedHolder owner;

    public SecondaryRewardListener(AdManager.RewardedHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(en0 rewardItem) {
        Log.d("AppManage", "The user earned the reward.");
        this.owner.manager.rewardEarned = true;
    }
}
