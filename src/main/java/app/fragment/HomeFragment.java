/*
 * Drives a home screen where a mining countdown is started or shortened only after a rewarded-ad
 * step. On creation it inflates the layout, fetches a price feed and, unless a login just
 * happened, asks the server for the current mining timer. A tap on the mining button either runs
 * the reward callback at once or picks an ad platform and ad unit; the callback then calls
 * startMining when no timer runs, or requestMinusTime when one does. Server replies from
 * checkMiningRunning and requestMinusTime restart the static CountDownTimer, switch the button
 * icon and rotation, and toggle which note is visible, while endTimer returns the UI to its idle
 * state. State is shared through static fields of AdManager and SessionManager and through stored
 * preferences such as MY_POINT, TOTAL_SATOSHI and MINING_MINUS_SECOND.
 */
package app.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrozo.btcminingnetwork.R;
import com.google.gson.JsonObject;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AppLovinRewardTimer;
import app.ads.RewardAdTimer;
import app.ads.RewardEarnedListener;
import app.ads.UnityAdDelayTimer;
import app.ads.UnityShowListener;
import app.core2.ApiService;
import app.core2.LoadingDialogHolder;
import app.core2.PreferencesHelper;
import app.core2.SessionManager;
import app.core2.UiUtils;
import app.network.RetrofitFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class HomeFragment extends Fragment {

    /**
     * Used by startMining, checkMiningRunning and requestMinusTime; the price request in
     * checkBtcPriceUpService builds its client from RetrofitFactory.PRICE_URL instead.
     */
    private static final String BASE_URL = RetrofitFactory.BASE_URL;

    public TextView pointText, bitcoinPriceText, statusText,
            totalDollarText, bitcoinDownPriceText,
            startMineNoteText, minusMineNoteText, miningNoteText;
    public LinearLayout miningStartLayout;
    /**
     * Static, so one countdown is shared by every instance; each restart path calls cancelTimer
     * before startCountTimer, which keeps a single countdown ticking at a time.
     */
    public static CountDownTimer miningTimer;
    public TextView hourText, minuteText, secondText;
    public LoadingDialogHolder loadingDialog;
    public ImageView miningButton;
    /**
     * Refreshed from the BTC_USD_RATE preference inside updatePointDisplay just before it is used
     * to compute the dollar value.
     */
    public float btcUsdRate = 0;
    public CardView rankChartView;
    /**
     * Holds the delayed native-ad job posted in onCreateView; onDestroyView removes every pending
     * callback so that job cannot run against a view that is gone.
     */
    public final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // One dialog per view, shared by every network call below; each call shows it before
        // enqueueing and hides it in both onResponse and onFailure.
        loadingDialog = new LoadingDialogHolder(getActivity());
        /*Initialization*/
        pointText = view.findViewById(R.id.TV_B_Point);
        bitcoinPriceText = view.findViewById(R.id.TV_BitCoinPrice);
        bitcoinDownPriceText = view.findViewById(R.id.TV_BitCoinDownPrice);
        statusText = view.findViewById(R.id.TV_Status);
        totalDollarText = view.findViewById(R.id.TV_B_TotalDoller);
        startMineNoteText = view.findViewById(R.id.TV_startMineNote);
        minusMineNoteText = view.findViewById(R.id.TV_minusMineNote);
        miningButton = view.findViewById(R.id.IV_MiningStart);
        miningStartLayout = view.findViewById(R.id.LL_miningStart);
        // Kept only as a local; nothing else in the class refers to this layout.
        LinearLayout miningTimerLayout = view.findViewById(R.id.LL_MiningTimer);
        hourText = view.findViewById(R.id.TV_Hour);
        minuteText = view.findViewById(R.id.TV_Minite);
        secondText = view.findViewById(R.id.TV_second);
        rankChartView = view.findViewById(R.id.BtcRankChartView);
        miningNoteText = view.findViewById(R.id.TvMiningTimerNote);
        Log.d("HomeFragment", "getResponseFromPref app_email_list: " + AdManager.appEmailList);
        Log.d("HomeFragment", AdManager.appEmailList.contains(PreferencesHelper.getStringPref(getActivity(), "EMAIL", "")) + " - getResponseFromPref: " + PreferencesHelper.getStringPref(getActivity(), "EMAIL", ""));

        // rewardState becomes "0" when the stored EMAIL is in AdManager.appEmailList and "1"
        // otherwise. With "0", a reward success during a running timer does not call
        // requestMinusTime, and the notes come from AdManager fields rather than the fixed texts.
        if (AdManager.appEmailList.contains(PreferencesHelper.getStringPref(getActivity(), "EMAIL", ""))) {
            AdManager.rewardState = "0";
        } else {
            AdManager.rewardState = "1";
        }
        // Native ad shown 2000 ms after creation; nativeLayoutMode "0" selects showNativeAd, any
        // other value selects showAlternateNativeAd with true as its last argument. The Runnable
        // captures the inflated view, which is why onDestroyView must clear the handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (AdManager.nativeLayoutMode.equals("0"))
                    AdManager.getInstance(getActivity()).showNativeAd(
                            view.findViewById(R.id.native_home),
                            view.findViewById(R.id.main_native_home));
                else
                    AdManager.getInstance(getActivity()).showAlternateNativeAd(
                            view.findViewById(R.id.native_home),
                            view.findViewById(R.id.main_native_home),
                            true);
            }
        }, 2000);
        UiUtils.hideKeyboard(getActivity());
        // The price request runs on every view creation, and it shows the loading dialog first.
        checkBtcPriceUpService(loadingDialog);
        Log.d("HomeFragment", "onCreateView: " + SessionManager.isJustLoggedIn);
        // When a login has just happened the timer check is skipped here, so the screen shows
        // whatever onResume draws from the static isMiningRunning flag until a later server reply.
        if (!SessionManager.isJustLoggedIn) {
            checkMiningRunning();
        }
        // The button is made unclickable first so repeated taps cannot start a second ad flow;
        // every exit path (callback success, failure, cancel, or the offline branch) makes it
        // clickable again.
        miningButton.setOnClickListener(view1 -> {
            miningButton.setClickable(false);
            // rewardAdMode "0" loads an ad on demand: it picks an ad unit and a platform list,
            // then calls loadRewardAdByPlatform. Any other value tries to show an ad that
            // adManager already holds.
            if (AdManager.rewardAdMode.equals("0")) {
                AdManager adManager = AdManager.getInstance(getActivity());
                getActivity();
                // onSuccess branches on SessionManager.isMiningRunning: a running timer leads to
                // requestMinusTime, but only for rewardState "1" or "2"; otherwise startMining
                // asks the server to begin. onFailure and onCancel only re-enable the button.
                AdManager.RewardCallback callback = new AdManager.RewardCallback() {
                    @Override
                    public void onSuccess() {
                        miningButton.setClickable(true);
                        Log.d("HomeFragment", "callbackCall: " + SessionManager.isMiningRunning);
                        if (SessionManager.isMiningRunning) {
                            if (AdManager.rewardState.equals("1") || AdManager.rewardState.equals("2")) {
                                requestMinusTime();
                            }
                        } else {
                            startMining(HomeFragment.this);
                        }
                    }

                    @Override
                    public void onFailure() {
                        miningButton.setClickable(true);
                    }

                    @Override
                    public void onCancel() {
                        miningButton.setClickable(true);
                    }
                };
                int rewardInterval = AdManager.rewardAdInterval;
                // Offline check comes before the click counter is touched, so a tap with no
                // network does not count toward the ad interval.
                if (!AdManager.isNetworkAvailable(AdManager.currentActivity)) {
                    UiUtils.showToast(AdManager.currentActivity, "Please Check Your Internet Connection!");
                    miningButton.setClickable(true);
                } else {
                    // Stored in a static field before any ad work so listeners inside AdManager
                    // can reach it after an ad finishes; the immediate-success branches clear it
                    // again right after use.
                    AdManager.rewardCallback = callback;
                    // Pre-increment, so the first tap gives 1. With an interval of 3, taps 1 and 2
                    // call onSuccess with no ad, and tap 3 (3 % 3 == 0) goes to the ad branch. An
                    // interval of 0 skips the modulo, which avoids division by zero, and sends
                    // every tap to an ad.
                    int clickCount = ++AdManager.rewardClickCount;
                    // rewardAdStatus 0 turns ads off entirely: the reward is granted straight
                    // away.
                    if (AdManager.rewardAdStatus == 0) {
                        callback.onSuccess();
                        AdManager.rewardCallback = null;
                    } else if (rewardInterval != 0 && clickCount % rewardInterval != 0) {
                        // Only every n-th click shows an ad
                        callback.onSuccess();
                        AdManager.rewardCallback = null;
                    } else {
                        // Rotate through the three reward ad units
                        SharedPreferences.Editor editor = AdManager.preferences.edit();
                        // Rotates the ad unit through a stored counter: 1 gives the first unit and
                        // stores 2, 2 gives the second and stores 3, 3 gives the third and stores
                        // 1. A missing key (-1) or any other value gives the first unit and stores
                        // 2, so the order is first, second, third, first and so on. commit writes
                        // synchronously before the ad load begins.
                        if (AdManager.preferences.getInt("AdsRewardSwipeCount", -1) == 1) {
                            adManager.rewardAdUnitId = AdManager.firstRewardAdUnitId;
                            editor.putInt("AdsRewardSwipeCount", 2);
                            editor.commit();
                        } else if (AdManager.preferences.getInt("AdsRewardSwipeCount", -1) == 2) {
                            adManager.rewardAdUnitId = AdManager.secondRewardAdUnitId;
                            editor.putInt("AdsRewardSwipeCount", 3);
                            editor.commit();
                        } else if (AdManager.preferences.getInt("AdsRewardSwipeCount", -1) == 3) {
                            adManager.rewardAdUnitId = AdManager.thirdRewardAdUnitId;
                            editor.putInt("AdsRewardSwipeCount", 1);
                            editor.commit();
                        } else {
                            adManager.rewardAdUnitId = AdManager.firstRewardAdUnitId;
                            editor.putInt("AdsRewardSwipeCount", 2);
                            editor.commit();
                        }
                        // rewardCountMode 1 rebuilds the count from the stored
                        // reward_count_for_alt value, where a missing key reads -1 so the first
                        // count is 0; any other mode increments the in-memory counter. Either way
                        // the result is written back on the next line.
                        if (AdManager.rewardCountMode == 1) {
                            AdManager.rewardCount = AdManager.preferences.getInt("reward_count_for_alt", -1) + 1;
                        } else {
                            AdManager.rewardCount++;
                        }
                        editor.putInt("reward_count_for_alt", AdManager.rewardCount);
                        editor.commit();
                        // app_howShowAdReward 0 uses the comma-separated sequence as given; 1
                        // starts with an alternating pick. Any other mode, or an empty list for
                        // the chosen mode, leaves the platform list empty.
                        int showMode = AdManager.preferences.getInt("app_howShowAdReward", 0);
                        String platformSequence = AdManager.preferences.getString("app_adPlatformSequenceReward", "");
                        String alternatePlatforms = AdManager.preferences.getString("app_alernateAdShowReward", "");
                        adManager.rewardPlatforms = new ArrayList<>();
                        if (showMode == 0 && !platformSequence.isEmpty()) {
                            String[] platforms = platformSequence.split(",");
                            for (int i = 0; i < platforms.length; i++) {
                                adManager.rewardPlatforms.add(platforms[i]);
                            }
                        } else if (showMode == 1 && !alternatePlatforms.isEmpty()) {
                            // The reward count picks the first platform, the sequence fills in the rest
                            String[] alternates = alternatePlatforms.split(",");
                            // Adds the alternate whose index equals rewardCount %
                            // alternates.length. Example: "Admob,Unity,AppLovin" with rewardCount
                            // 4 gives 4 % 3 = 1, so "Unity" leads.
                            for (int i = 0; i <= 10; i++) {
                                if (AdManager.rewardCount % alternates.length == i) {
                                    adManager.rewardPlatforms.add(alternates[i]);
                                }
                            }
                            String[] platforms = platformSequence.split(",");
                            for (int i = 0; i < platforms.length; i++) {
                                // Appends each sequence entry that differs from the chosen first
                                // entry, keeping sequence order. With the example above and
                                // sequence "Admob,Unity,AppLovin" the list becomes [Unity, Admob,
                                // AppLovin]. The size check means nothing is appended when no
                                // alternate was picked.
                                if (adManager.rewardPlatforms.size() != 0 && !adManager.rewardPlatforms.get(0).equals(platforms[i])) {
                                    adManager.rewardPlatforms.add(platforms[i]);
                                }
                            }
                        } else {
                            Log.e("AppManage", "loadRewardAd Else: ");
                        }
                        // Only the first platform is loaded here. An empty list clears the stored
                        // callback and cancels it, and the cancel re-enables the button.
                        if (adManager.rewardPlatforms.size() != 0) {
                            adManager.loadRewardAdByPlatform(adManager.rewardPlatforms.get(0));
                        } else {
                            AdManager.rewardCallback = null;
                            callback.onCancel();
                        }
                    }
                }
            } else {
                // Show-ready branch: it relies on rewardPlatforms and on the loaded ad objects
                // already held by adManager, and it does not rebuild the platform list.
                AdManager adManager = AdManager.getInstance(getActivity());
                FragmentActivity fragmentActivity = getActivity();
                AdManager.RewardCallback callback = new AdManager.RewardCallback() {
                    @Override
                    public void onSuccess() {
                        miningButton.setClickable(true);
                        if (SessionManager.isMiningRunning) {
                            if (AdManager.rewardState.equals("1") || AdManager.rewardState.equals("2")) {
                                requestMinusTime();
                            }
                        } else {
                            startMining(HomeFragment.this);
                        }
                    }

                    @Override
                    public void onFailure() {
                        miningButton.setClickable(true);
                    }

                    @Override
                    public void onCancel() {
                        miningButton.setClickable(true);
                    }
                };
                // The interval and click-count rules match the load-on-demand branch above, and
                // both branches share the same static counter.
                int rewardInterval = AdManager.rewardAdInterval;
                if (!AdManager.isNetworkAvailable(AdManager.currentActivity)) {
                    UiUtils.showToast(AdManager.currentActivity, "Please Check Your Internet Connection!");
                    miningButton.setClickable(true);
                } else {
                    AdManager.rewardCallback = callback;
                    int clickCount = ++AdManager.rewardClickCount;
                    if (AdManager.rewardAdStatus == 0) {
                        callback.onSuccess();
                        AdManager.rewardCallback = null;
                    } else if (rewardInterval != 0 && clickCount % rewardInterval != 0) {
                        callback.onSuccess();
                        AdManager.rewardCallback = null;
                    } else if (adManager.rewardPlatforms.size() != 0) {
                        String platform = adManager.rewardPlatforms.get(0);
                        // A non-cancelable, full-width progress dialog is built every time, but it
                        // is shown only when timerMode is 1, where a timer object delays the show;
                        // with any other timerMode the ad is shown at once.
                        adManager.progressDialog = new Dialog(fragmentActivity);
                        View dialogView = LayoutInflater.from(fragmentActivity)
                                .inflate(R.layout.ad_progress_dialog, null);
                        adManager.progressDialog.setContentView(dialogView);
                        adManager.progressDialog.setCancelable(false);
                        adManager.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each platform needs its enable flag set to 1 and a loaded ad. If either
                        // is missing, control falls to a branch that undoes the tap.
                        if (platform.equals("Admob") && AdManager.admobRewardEnabled == 1) {
                            RewardedAd rewardedAd = adManager.admobRewardedAd;
                            if (rewardedAd != null) {
                                if (AdManager.timerMode == 1) {
                                    adManager.progressDialog.show();
                                    new RewardAdTimer(adManager, 1000, 10L).start();
                                } else {
                                    rewardedAd.show(AdManager.currentActivity, new RewardEarnedListener(adManager));
                                }
                            } else {
                                // Undoing a tap: the click counter is decremented so the unfilled
                                // attempt does not count toward the interval, the pending callback
                                // is cancelled (which re-enables the button) and cleared, a toast
                                // is shown, and a new ad load is requested.
                                AdManager.rewardClickCount--;
                                AdManager.RewardCallback pendingCallback = AdManager.rewardCallback;
                                if (pendingCallback != null) {
                                    pendingCallback.onCancel();
                                    AdManager.rewardCallback = null;
                                }
                                Toast.makeText(AdManager.currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
                                adManager.reloadRewardAd();
                            }
                        } else if (platform.equals("Unity") && AdManager.unityRewardEnabled == 1) {
                            // Unity readiness comes from adManager's isUnityAdLoaded flag. The
                            // same UnityShowListener is used whether the show is immediate or
                            // delayed by the timer.
                            if (adManager.isUnityAdLoaded) {
                                UnityShowListener showListener = new UnityShowListener(adManager);
                                if (AdManager.timerMode == 1) {
                                    adManager.progressDialog.show();
                                    new UnityAdDelayTimer(adManager, 1000, 10L, showListener).start();
                                } else {
                                    UnityAds.show(AdManager.currentActivity, AdManager.unityRewardPlacementId, new UnityAdsShowOptions(), showListener);
                                }
                            } else {
                                AdManager.rewardClickCount--;
                                adManager.reloadRewardAd();
                                AdManager.RewardCallback pendingCallback = AdManager.rewardCallback;
                                if (pendingCallback != null) {
                                    pendingCallback.onCancel();
                                    AdManager.rewardCallback = null;
                                }
                                Toast.makeText(AdManager.currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
                            }
                        } else if (platform.equals("AppLovin") && AdManager.appLovinRewardEnabled == 1) {
                            // AppLovin readiness is asked of the rewarded ad object itself through
                            // isReady.
                            if (adManager.appLovinRewardedAd.isReady()) {
                                if (AdManager.timerMode == 1) {
                                    adManager.progressDialog.show();
                                    new AppLovinRewardTimer(adManager, 1000, 10L).start();
                                } else {
                                    adManager.appLovinRewardedAd.showAd();
                                }
                            } else {
                                AdManager.rewardClickCount--;
                                Toast.makeText(AdManager.currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
                                AdManager.RewardCallback pendingCallback = AdManager.rewardCallback;
                                if (pendingCallback != null) {
                                    pendingCallback.onCancel();
                                    AdManager.rewardCallback = null;
                                }
                                adManager.reloadRewardAd();
                            }
                        } else {
                            AdManager.rewardClickCount--;
                            Toast.makeText(AdManager.currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
                            AdManager.RewardCallback pendingCallback = AdManager.rewardCallback;
                            if (pendingCallback != null) {
                                pendingCallback.onCancel();
                                AdManager.rewardCallback = null;
                            }
                            adManager.reloadRewardAd();
                        }
                    } else {
                        AdManager.rewardClickCount--;
                        Toast.makeText(AdManager.currentActivity, "Video Ads not loaded yet, please try later", Toast.LENGTH_SHORT).show();
                        AdManager.RewardCallback pendingCallback = AdManager.rewardCallback;
                        if (pendingCallback != null) {
                            pendingCallback.onCancel();
                            AdManager.rewardCallback = null;
                        }
                        adManager.reloadRewardAd();
                    }
                }
            }
        });
        /*Show on UI*/
        pointText.setText(String.valueOf(PreferencesHelper.getIntPref(getActivity(), "MY_POINT", 0)));
        totalDollarText.setText("$" + String.valueOf(PreferencesHelper.getFloatPref(getActivity(), "TOTAL_SATOSHI", 0)));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleanup order: hide the dialog, drop the delayed native-ad job, then stop the static
        // countdown so its onTick no longer writes into views of a destroyed layout.
        super.onDestroyView();
        loadingDialog.hideProgress();
        handler.removeCallbacksAndMessages(null);
        cancelTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("HomeFragment", "MiningUiChange onPause: " + SessionManager.isMiningRunning);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeFragment", "MiningUiChange: onResume " + SessionManager.isMiningRunning);
        // Redraws from the static flag without a network call; the countdown digits are left as
        // the running timer sets them.
        if (SessionManager.isMiningRunning) {
            if (AdManager.rewardState.equals("1")) {
                // The stored seconds are turned into whole minutes as hours × 60 + minutes, and
                // leftover seconds are dropped. Example: 5430 s splits into [1, 30, 30] and shows
                // "90"; 300 s shows "05" because of %02d.
                int[] timeArr = splitDuration(BigDecimal.valueOf(
                        PreferencesHelper.getIntPref(getActivity(), "MINING_MINUS_SECOND", 0)));
                startMineNoteText.setText("To save " + String.format("%02d", timeArr[0] * 60 + timeArr[1])
                        + " minutes in mining,\nclick on the above icon and watch the video ad.");
            } else {
                startMineNoteText.setText(String.valueOf(AdManager.rewardMineNote));
                miningNoteText.setText(String.valueOf(AdManager.miningNoteValue));
            }
            miningButton.setImageResource(R.drawable.time_down);
            startRotateAnimation();
        } else {
            if (AdManager.rewardState.equals("1")) {
                startMineNoteText.setText("Click above icon and watch video ad\n to start mining.");
            } else {
                startMineNoteText.setText(String.valueOf(AdManager.defaultMineNote));
                miningNoteText.setText(String.valueOf(AdManager.miningNoteValue));
            }
            miningButton.setImageResource(R.drawable.doller);
            miningButton.clearAnimation();
        }
    }

    /**
     * Truncates any fraction with longValue, then splits by integer division. Example: 3725 gives
     * 3725 / 3600 = 1 hour, remainder 125, then 2 minutes and 5 seconds, so [1, 2, 5].
     */
    public static int[] splitDuration(BigDecimal decimalValue) {
        int totalSeconds = (int) decimalValue.longValue();
        int hours = totalSeconds / 3600;
        totalSeconds %= 3600;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return new int[]{hours, minutes, seconds};
    }

    /**
     * Builds a Gson-backed client for the price URL and hands the reply to BtcPriceCallback, which
     * receives this fragment.
     */
    private void checkBtcPriceUpService(LoadingDialogHolder loadingDialog) {
        loadingDialog.showProgress();
        Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder(RetrofitFactory.PRICE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = retrofitBuilder.addConverterFactory(converterFactory).build().create(ApiService.class);
        apiService.getCurrentPrice().enqueue(new BtcPriceCallback(this));
    }

    /**
     * Static, so the reward callback can call it with HomeFragment.this. It sends the stored TOKEN
     * and leaves the reply to SendPointCallback, which receives the fragment.
     */
    public static void startMining(HomeFragment fragment) {
        UiUtils.hideKeyboard(fragment.getActivity());
        fragment.loadingDialog.showProgress();
        Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder(BASE_URL);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        ApiService apiService = retrofitBuilder.addConverterFactory(converterFactory).build().create(ApiService.class);
        apiService.getMiningPoint(PreferencesHelper.getStringPref(fragment.getActivity(), "TOKEN", ""))
                .enqueue(new SendPointCallback(fragment));
    }

    /**
     * Ticks every 1000 ms and shows the remaining time as HH:MM:SS. Example: 3 725 000 ms shows
     * 01:02:05. The hour is taken modulo 24, so 25 hours remaining display as 01. The result is
     * assigned to the static field, so callers cancel any earlier timer first.
     */
    public void startCountTimer(long durationMillis) {

        miningTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000) % 60;
                int minute = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hour = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                Log.d("HomeFragment", "startCountTimer onTick seconds: " + second);
                hourText.setText(String.format("%02d", hour));
                minuteText.setText(String.format("%02d", minute));
                secondText.setText(String.format("%02d", second));
                // The running flag is set again on every tick, so it stays true while the
                // countdown lives even if other code cleared it.
                SessionManager.isMiningRunning = true;
            }

            @Override
            public void onFinish() {
                Log.d("HomeFragment", "startCountTimer onFinish : ");
                // When the countdown ends, the UI is reset first, then the server is asked again
                // so the screen matches its timer state.
                endTimer();
                checkMiningRunning();
            }
        }.start();
    }

    /**
     * Fetches the server timer with the stored TOKEN. The body is decoded by
     * SessionManager.parseEncryptedResponse, and the reply is acted on only when code is 200 and
     * flag is true.
     */
    public final void checkMiningRunning() {
        UiUtils.hideKeyboard(getActivity());
        loadingDialog.showProgress();
        Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder(BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        ApiService apiService = retrofitBuilder.build().create(ApiService.class);
        apiService.getMiningTimer(PreferencesHelper.getStringPref(getActivity(), "TOKEN", "")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                loadingDialog.hideProgress();
                // The dialog is hidden before this check so it never stays up; after detachment no
                // view or preference is touched.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = SessionManager.parseEncryptedResponse(response.body().toString());
                        Log.d("HomeFragment", "onResponse checkIsMyMiningRunning : " + jsonObject.toString());
                        if (jsonObject.getInt("code") == 200 && jsonObject.getBoolean("flag")) {
                            // A missing data object is caught here and leaves dataObj null, which
                            // leads to a toast of the server message; any later parsing error goes
                            // to the outer catch and is only logged.
                            JSONObject dataObj = null;
                            try {
                                dataObj = jsonObject.getJSONObject("data");
                            } catch (JSONException e) {
                                Log.e("HomeFragment", "JSONException onError: " + e.getLocalizedMessage());
                            }
                            if (dataObj != null) {
                                SessionManager.isMiningRunning = jsonObject.getJSONObject("data").getJSONObject("timer").getBoolean("on");
                                // totalSeconds is read as an int but held as a long, so second *
                                // 1000 is done in long arithmetic and large values cannot overflow
                                // int.
                                long second = jsonObject.getJSONObject("data").getJSONObject("timer").getInt("totalSeconds");
                                // rewardedTotalSecond is stored so onResume and the running branch
                                // below can show how many minutes a reward saves.
                                PreferencesHelper.putIntPref(getActivity(), "MINING_MINUS_SECOND",
                                        jsonObject.getJSONObject("data").getInt("rewardedTotalSecond"));
                                SessionManager.hideRewardedButton = jsonObject.getJSONObject("data").getBoolean("hideRewardedButton");
                                if (SessionManager.isMiningRunning) {
                                    // Cancelling before starting keeps a single countdown even
                                    // when this reply arrives while one is already ticking.
                                    cancelTimer();
                                    startCountTimer(second * 1000);
                                    if (AdManager.rewardState.equals("1")) {
                                        int[] timeArr = splitDuration(
                                                BigDecimal.valueOf(
                                                        PreferencesHelper.getIntPref(getActivity(),
                                                                "MINING_MINUS_SECOND", 0)));
                                        startMineNoteText.setText("To save " + String.format("%02d", timeArr[0] * 60 + timeArr[1])
                                                + " minutes in mining,\nclick on the above icon and watch the video ad.");
                                    } else {
                                        startMineNoteText.setText(String.valueOf(AdManager.rewardMineNote));
                                        miningNoteText.setText(String.valueOf(AdManager.miningNoteValue));
                                    }
                                    miningButton.setImageResource(R.drawable.time_down);
                                    startRotateAnimation();
                                } else {
                                    // The server says no timer runs, so any local countdown is
                                    // stopped and the idle UI is drawn.
                                    cancelTimer();
                                    endTimer();
                                }
                                // hideRewardedButton swaps the start area and start note for the
                                // minus note; it is applied after the running or idle drawing so
                                // it overrides what endTimer made visible.
                                if (SessionManager.hideRewardedButton) {
                                    miningStartLayout.setVisibility(View.GONE);
                                    startMineNoteText.setVisibility(View.GONE);
                                    minusMineNoteText.setVisibility(View.VISIBLE);
                                } else {
                                    miningStartLayout.setVisibility(View.VISIBLE);
                                    startMineNoteText.setVisibility(View.VISIBLE);
                                    minusMineNoteText.setVisibility(View.GONE);
                                }
                                // Points are refreshed on every successful reply, whether or not
                                // the timer runs.
                                updatePointDisplay(HomeFragment.this, jsonObject.getJSONObject("data").getInt("point"));
                            } else {
                                UiUtils.showToast(getActivity(), String.valueOf(jsonObject.getString("message")));
                            }
                        } else {
                            UiUtils.showToast(getActivity(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        Log.e("HomeFragment", "sendMinigPoint JSONException: " + e.getLocalizedMessage());
                    }
                } else if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, @NonNull Throwable t) {
                loadingDialog.hideProgress();
                Log.e("HomeFragment", "sendMinigPoint onFailure: " + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Clears the running flag, zeroes the digits, draws the idle notes and icon, stops the
     * rotation and always restores the start area, whatever hideRewardedButton says. It does not
     * cancel the countdown itself; callers cancel first, or call it from onFinish, where the timer
     * has already ended.
     */
    public void endTimer() {
        Log.d("HomeFragment", "endTimer: " + SessionManager.isMiningRunning);
        SessionManager.isMiningRunning = false;
        hourText.setText("00");
        minuteText.setText("00");
        secondText.setText("00");
        if (AdManager.rewardState.equals("1")) {
            startMineNoteText.setText("Click above icon and watch video ad\n to start mining.");
        } else {
            startMineNoteText.setText(String.valueOf(AdManager.defaultMineNote));
            miningNoteText.setText(String.valueOf(AdManager.miningNoteValue));
        }
        miningButton.setImageResource(R.drawable.doller);
        miningButton.clearAnimation();
        miningStartLayout.setVisibility(View.VISIBLE);
        startMineNoteText.setVisibility(View.VISIBLE);
        minusMineNoteText.setVisibility(View.GONE);
        Log.d("HomeFragment", "endTimer 2: " + SessionManager.isMiningRunning);
    }

    /**
     * One full turn every 10 seconds about the view's centre, repeating forever; the linear
     * interpolator keeps the speed constant. Starting it again replaces the animation already on
     * the button.
     */
    public final void startRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        miningButton.startAnimation(rotate);
    }

    /**
     * Asks the server to shorten the running timer after a reward. It differs from
     * checkMiningRunning in that it toasts the server message on success, checks data with has,
     * leaves MINING_MINUS_SECOND unchanged, and updates points only when the timer has ended.
     */
    public void requestMinusTime() {
        UiUtils.hideKeyboard(getActivity());
        loadingDialog.showProgress();
        Retrofit.Builder retrofitBuilder = RetrofitFactory.newBuilder(BASE_URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        ApiService apiService = retrofitBuilder.build().create(ApiService.class);
        apiService.getRewardedMiningTimer(PreferencesHelper.getStringPref(getActivity(), "TOKEN", "")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                loadingDialog.hideProgress();
                // As in checkMiningRunning, the dialog is hidden first and a detached fragment
                // skips all UI work.
                if (getActivity() == null) return;
                Log.d("HomeFragment", "onResponse minusTime : " + response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = SessionManager.parseEncryptedResponse(response.body().toString());
                        if (jsonObject.getInt("code") == 200 && jsonObject.getBoolean("flag")) {
                            UiUtils.showToast(getActivity(), String.valueOf(jsonObject.getString("message")));
                            if (jsonObject.has("data")) {
                                SessionManager.isMiningRunning = jsonObject.getJSONObject("data").getJSONObject("timer").getBoolean("on");
                                long second = jsonObject.getJSONObject("data").getJSONObject("timer").getInt("totalSeconds");
                                SessionManager.hideRewardedButton = jsonObject.getJSONObject("data").getBoolean("hideRewardedButton");
                                if (SessionManager.isMiningRunning) {
                                    cancelTimer();
                                    // The remaining time from the server replaces the local
                                    // countdown, so a shortened timer is shown right away.
                                    startCountTimer(second * 1000);
                                    if (AdManager.rewardState.equals("1")) {
                                        int[] timeArr = splitDuration(
                                                BigDecimal.valueOf(PreferencesHelper.getIntPref(getActivity(),
                                                        "MINING_MINUS_SECOND", 0)));
                                        startMineNoteText.setText("To save " + String.format("%02d", timeArr[0] * 60 + timeArr[1])
                                                + " minutes in mining,\nclick on the above icon and watch the video ad.");
                                    } else {
                                        startMineNoteText.setText(String.valueOf(AdManager.rewardMineNote));
                                        miningNoteText.setText(String.valueOf(AdManager.miningNoteValue));
                                    }
                                    miningButton.setImageResource(R.drawable.time_down);
                                    startRotateAnimation();
                                } else {
                                    cancelTimer();
                                    endTimer();
                                    // Points are refreshed here only in the ended case; while the
                                    // timer still runs the displayed points stay as they were.
                                    updatePointDisplay(HomeFragment.this, jsonObject.getJSONObject("data").getInt("point"));
                                }
                                if (SessionManager.hideRewardedButton) {
                                    Log.d("HomeFragment", "onResponse IV_MiningStart: " + SessionManager.hideRewardedButton);
                                    miningStartLayout.setVisibility(View.GONE);
                                    startMineNoteText.setVisibility(View.GONE);
                                    minusMineNoteText.setVisibility(View.VISIBLE);
                                } else {
                                    Log.d("HomeFragment", "onResponse IV_MiningStart dd: " + SessionManager.hideRewardedButton);
                                    miningStartLayout.setVisibility(View.VISIBLE);
                                    startMineNoteText.setVisibility(View.VISIBLE);
                                    minusMineNoteText.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            UiUtils.showToast(getActivity(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        Log.e("HomeFragment", "sendMinigPoint JSONException: " + e.getLocalizedMessage());
                    }
                } else if (response.raw().message().contains("Unauthorized")) {
                    Toast.makeText(getContext(), "Session timeout", Toast.LENGTH_SHORT).show();
                    SessionManager.logout(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, @NonNull Throwable t) {
                loadingDialog.hideProgress();
                Log.e("HomeFragment", "sendMinigPoint onFailure: " + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Stores the new point total, then computes its dollar share as rate / TOTAL_POINT × points,
     * in float arithmetic. Example: rate 60000, TOTAL_POINT 1 000 000 and 500 points give about
     * 30, stored under TOTAL_SATOSHI. Both labels are then read back from preferences, so they
     * show what was just stored.
     */
    public static void updatePointDisplay(HomeFragment fragment, int totalPoint) {
        fragment.btcUsdRate = PreferencesHelper.getFloatPref(fragment.getActivity(), "BTC_USD_RATE", 0);
        PreferencesHelper.putIntPref(fragment.getActivity(), "MY_POINT", totalPoint);
        float myTotalSatoshi = fragment.btcUsdRate / PreferencesHelper.getIntPref(fragment.getActivity(), "TOTAL_POINT", 0) * totalPoint;
        PreferencesHelper.putFloatPref(fragment.getActivity(), "TOTAL_SATOSHI", myTotalSatoshi);
        fragment.pointText.setText(String.valueOf(PreferencesHelper.getIntPref(fragment.getActivity(), "MY_POINT", 0)));
        fragment.totalDollarText.setText("$" + String.valueOf(PreferencesHelper.getFloatPref(fragment.getActivity(), "TOTAL_SATOSHI", 0)));
    }

    /**
     * Static so startMining's static path and instance code can both reach it. The null check
     * covers the case before any countdown was started; the field is not cleared, and cancelling
     * an already-finished timer again has no effect.
     */
    public static void cancelTimer() {
        if (miningTimer != null) {
            miningTimer.cancel();
        }
    }
}
