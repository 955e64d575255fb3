/*
 * Intro slider shown before login, treating page 3 as its last page. A Next button advances the
 * ViewPager, and on the last page it records IS_FIRST_OPEN, which the splash screen checks, and
 * then opens LoginActivity. Each page selection updates the button label and shows a native ad in
 * one shared container, alternating the primary and secondary ad from page to page.
 */
package com.alrozo.btcminingnetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrozo.btcminingnetwork.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.TabPagerAdapter;
import app.ads.AdManager;
import app.core2.PreferencesHelper;

public class WcActivity extends AppCompatActivity {

    public ViewPager pager;
    public TabPagerAdapter pagerAdapter;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wc);
        nextButton = findViewById(R.id.Btn_Next);
        AdManager.getInstance(this).loadBanner(findViewById(R.id.banner_slider));

        pager = findViewById(R.id.pagerIntroSlider);
        TabLayout tabLayout = findViewById(R.id.tabs);

        // With this behaviour only the visible fragment is moved to the resumed state.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);

        nextButton.setOnClickListener(view -> {
            Log.d("WcActivity", "4 - onClick Btn_Next : " + pager.getCurrentItem());
            // page 3 is the last intro page
            if (pager.getCurrentItem() < 3) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {

                // Setting this flag makes the splash screen skip the intro on later launches.
                PreferencesHelper.putBooleanPref(WcActivity.this, "IS_FIRST_OPEN", true);
                Intent i = new Intent(WcActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
                // Called right after startActivity and finish so that this transition uses the
                // slide animations.
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("WcActivity", "4 - onPageSelected: " + position);
                // The label reads get started only on page 3, which matches the button's exit
                // condition.
                if (position == 3) {
                    nextButton.setText(R.string.get_started);
                } else {
                    nextButton.setText(R.string.next);
                }

                loadNativeSlider(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // onPageSelected does not fire for the initial page, so the first ad is shown here
        // explicitly.
        loadNativeSlider(0);
    }

    /**
     * Even positions show the primary native ad and odd positions the secondary one, both into the
     * same pair of views; a position outside 0 to 3 shows nothing.
     */
    public final void loadNativeSlider(int slideAd) {
        Log.d("WcActivity", "LoadNativeSlider slidead : " + slideAd);
        switch (slideAd) {
            case 0:
                AdManager.getInstance(this).showNative(findViewById(R.id.native_slider), findViewById(R.id.main_native_slider), true);
                break;
            case 1:
                AdManager.getInstance(this).showNativeSecondary(findViewById(R.id.native_slider), findViewById(R.id.main_native_slider), true);
                break;
            case 2:
                AdManager.getInstance(this).showNative(findViewById(R.id.native_slider), findViewById(R.id.main_native_slider), true);
                break;
            case 3:
                AdManager.getInstance(this).showNativeSecondary(findViewById(R.id.native_slider), findViewById(R.id.main_native_slider), true);
                break;
        }
    }
}
