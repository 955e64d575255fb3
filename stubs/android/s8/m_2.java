// Stand-in for the AdMob SDK's OnUserEarnedRewardListener (shrunk): a(item) is onUserEarnedReward.
package s8;

public interface m_2 {
    void a(ba.en0 rewardItem);
}
