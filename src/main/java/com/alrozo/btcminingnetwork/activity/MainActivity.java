/*
 * Hosts the signed-in app shell: a side drawer whose list of thirteen entries drives which screen
 * is shown in the content frame, plus a custom toolbar title and the user's name and picture read
 * from the "BTCMiningNetwork" preferences. The positions in drawerItems are the keys selectItem
 * switches on, so the list order and the switch cases must stay aligned. Most screen switches
 * first request an interstitial ad, while the share, rate and logout entries start other actions
 * instead of swapping a fragment. A one-time disclaimer dialog and a shared retry dialog shown
 * when the network is down sit on top of this flow.
 */
package com.alrozo.btcminingnetwork.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ads.AdManager;
import app.core2.SessionManager;
import app.core2.UiUtils;
import app.network.RetrofitFactory;
import fragment.AboutUsFragment;
import app.fragment.ContactUsFragment;
import app.fragment.FaqFragment;
import app.fragment.HistoryFragment;
import app.fragment.HomeFragment;
import app.fragment.HowItWorkFragment;
import app.fragment.PolicyFragment;
import app.fragment.ProfileFragment;
import fragment.RankingFragment;
import fragment.WithdrawFragment;
import app.listener.CountryItemClickListener;
import app.listener.DrawerStateListener;
import app.listener.DrawerToggleClickListener;
import app.listener.MainNetworkClickListener;
import app.listener.NoteDismissClickListener;
import app.ui.DrawerAdapter;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.helper.CircleImageView;
import com.alrozo.btcminingnetwork.model.DrowerItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    /**
     * Bridges the drawer and the toolbar navigation icon; synced in onCreate and again in
     * onPostCreate so the icon matches the drawer state.
     */
    public ActionBarDrawerToggle drawerToggle;

    public Toolbar toolbar;

    public DrawerLayout drawerLayout;

    public RelativeLayout drawerContainer;

    public ListView drawerList;

    /**
     * Index in this list equals the position passed to selectItem, for example 0 is Home and 12 is
     * Logout; selectItem also reads the menu name from it for the toolbar title.
     */
    public List<DrowerItem> drawerItems = new ArrayList<>();

    public TextView titleView, userNameView;

    public CircleImageView profileImage;

    /**
     * Read by onBackPressed, where 0 means the Home screen is showing and any other value sends
     * the user back to Home first.
     */
    public int selectedIndex = 0;

    /**
     * Gates the Faq entry (position 7); when false, that entry only shows a toast.
     */
    public boolean featureEnabled = true;

    public Dialog disclaimerDialog = null;

    /**
     * Static so that every instance of this activity sees the same retry dialog; showRetryDialog
     * checks it to avoid stacking dialogs and onDestroy dismisses and clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Dialog retryDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getTitle();
        drawerLayout = findViewById(R.id.drawer_layout);

        drawerList = findViewById(R.id.LV_drawer);
        toolbar = findViewById(R.id.toolbar);
        drawerContainer = findViewById(R.id.Rl_DrawerLayout);
        titleView = findViewById(R.id.TV_ToolTittle);
        profileImage = findViewById(R.id.CIV_userIcon);
        userNameView = findViewById(R.id.TV_Uname);

        // Built-in title display is switched off because titles are written to titleView through
        // the overridden setTitle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /*
           Items Declaration
         */

        DrawerAdapter adapter = new DrawerAdapter(this, drawerItems);
        drawerList.setAdapter(adapter);

        // Drawer row taps go to this listener, which receives the activity so it can act on this
        // screen.
        drawerList.setOnItemClickListener(new CountryItemClickListener(MainActivity.this));

        drawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name,
                        R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);

        // Turn off the default drawer indicator
        drawerToggle.setDrawerIndicatorEnabled(false);

        // With the drawer indicator disabled, taps on the toolbar navigation icon are routed to
        // this listener instead of the toggle's own handling.
        drawerToggle.setToolbarNavigationClickListener(new DrawerToggleClickListener(this));

        // Show the custom menu icon, falling back to the theme's up indicator
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_icon);
        drawerToggle.syncState();

        DrawerStateListener stateListener = new DrawerStateListener(this);
        // Added in addition to the toggle, so both receive drawer open, close and slide events.
        drawerLayout.addDrawerListener(stateListener);


        /*
                 User Data
                 */

        Glide.with(this).load(RetrofitFactory.BASE_URL + getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("PROFILEPIC", ""))
                .into(  profileImage);
        // The header shows first name, a space, then last name from the same preferences file,
        // after the profile picture is loaded by appending the stored picture path to the API base
        // URL.
        userNameView.setText(getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("FNAME", "") + " " + getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getString("LNAME", ""));

        // Order here fixes the positions used by selectItem's switch; adding or moving an entry
        // requires matching changes there.
        drawerItems.add(new DrowerItem(R.drawable.home, "Home"));
        drawerItems.add(new DrowerItem(R.drawable.withdraw, "Withdraw"));
        drawerItems.add(new DrowerItem(R.drawable.ranking, "Ranking"));
        drawerItems.add(new DrowerItem(R.drawable.satoshi_mining_history, "History"));
        drawerItems.add(new DrowerItem(R.drawable.howitworks, "How It Works"));
        drawerItems.add(new DrowerItem(R.drawable.ic_outline_info_24, "About Us"));
        drawerItems.add(new DrowerItem(R.drawable.profile, "Profile"));
        drawerItems.add(new DrowerItem(R.drawable.ic_baseline_question_answer_24, "Faq"));
        drawerItems.add(new DrowerItem(R.drawable.contact_us, "Contact Us"));
        drawerItems.add(new DrowerItem(R.drawable.share_app, "Share App"));
        drawerItems.add(new DrowerItem(R.drawable.ic_baseline_star_rate_24, "Rate Us"));
        drawerItems.add(new DrowerItem(R.drawable.privacy_policy, "Privacy Policy"));
        drawerItems.add(new DrowerItem(R.drawable.logout, "Logout"));

        // Called only after the list is filled, because selectItem reads drawerItems.get(position)
        // to set the title and would fail on an empty list.
        selectItem(0);

        // The disclaimer is shown on every launch until the NOTEDIALOG_DISMISS flag is stored as
        // true, which the dismiss listener is expected to handle.
        if(!getSharedPreferences("BTCMiningNetwork", MODE_PRIVATE).getBoolean("NOTEDIALOG_DISMISS", false)) {
            final View noteDialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_disclaimer, null);
            AlertDialog.Builder NoteAlertBuilder = new AlertDialog.Builder(MainActivity.this);

            NoteAlertBuilder.setView(noteDialogLayout);
            disclaimerDialog = NoteAlertBuilder.create();
            // Transparent window background lets the inflated layout's own shape and corners show
            // instead of the default dialog frame.
            disclaimerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView subTitle = noteDialogLayout.findViewById(R.id.TV_subTitle);
            TextView messageText = noteDialogLayout.findViewById(R.id.Tv_message);
            LinearLayout dismissLayout = noteDialogLayout.findViewById(R.id.LL_Dismiss);

            subTitle.setText(String.valueOf(AdManager.disclaimerText));
            dismissLayout.setOnClickListener(new NoteDismissClickListener(this));

            // Skips showing if the dialog is already visible.
            if(disclaimerDialog != null && !disclaimerDialog.isShowing())
                disclaimerDialog.show();
        }
    }

    @Override
        public void onBackPressed()
        {
            // Back from any other screen returns to Home instead of leaving; only on Home does it
            // offer the exit dialog.
            if (selectedIndex != 0)
            {
                selectedIndex = 0;
                selectItem(0);
            }
            else
                UiUtils.showExitDialog(this);
        }

    /**
     * Maps a drawer position to an action; positions 0 to 8 and 11 create a fragment (7 only when
     * featureEnabled), while 9, 10 and 12 close the drawer and start sharing, rating or logout.
     * Positions outside 0 to 12 create nothing and only log an error.
     */
    public final void selectItem(int position)
    {
        Fragment fragment = null;

        switch (position)
        {
            case 0:
                fragment = new HomeFragment();
                break;

            case 1:
                // The ad callback is empty, so the fragment switch below proceeds right away
                // rather than waiting for the ad to finish.
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new WithdrawFragment();
                break;

            case 2:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new RankingFragment();
                break;

            case 3:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new HistoryFragment();
                break;

            case 4:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new HowItWorkFragment();
                break;

            case 5:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new AboutUsFragment();
                break;

            case 6:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new ProfileFragment();
                break;

            case 7:
                // When the feature is off, no fragment is created, so the drawer, checked row and
                // title stay as they were and the error log below runs.
                if (featureEnabled)
                {
                    AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {

                        }
                    },AdManager.adUnitId);
                    fragment = new FaqFragment();
                }
                else
                {
                    UiUtils.showToast(this, "Coming Soon..");
                }
                break;

            case 8:
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new ContactUsFragment();
                break;

            // Builds a plain-text share message containing the store link for this app's package
            // name, for example ".../details?id=" followed by getPackageName().
            case 9:
                drawerLayout.closeDrawer(drawerContainer, true);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String body = "Download this awesome Bitcoin Mining App\n"
                        +" https://play.google.com/store/apps/details?id="+getPackageName() +" \n";
                intent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(intent);
                break;

            // Opens the store page for this package; any exception, such as no app able to handle
            // the link, is caught and ignored so the menu keeps working.
            case 10:
                drawerLayout.closeDrawer(drawerContainer, true);
                try
                {
                    Intent rateApp = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rateApp);
                }
                catch (Exception e)
                {

                }
                break;

            case 11 :
                AdManager.getInstance(MainActivity.this).showInterstitial(MainActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                },AdManager.adUnitId);
                fragment = new PolicyFragment();
                break;

            // Logout delegates session cleanup to SessionManager; no fragment is created, so the
            // error log below also runs for this entry.
            case 12 :
                drawerLayout.closeDrawer(drawerContainer, true);
                UiUtils.showToast(this, "LogOut");
                SessionManager.logout(this);
                break;

        }

        // Only fragment-producing cases reach this branch, which swaps the content frame, marks
        // the row checked, updates the title and closes the drawer.
        if (fragment != null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);

            // Title comes from the drawer entry at the same position, so position must be a valid
            // index into drawerItems here.
            setTitle(drawerItems.get(position).MenuName);
            drawerLayout.closeDrawer(drawerContainer, true);
        }
        else
        {
            // Also reached for the share, rate and logout entries, which create no fragment by
            // design.
            Log.e("MainActivity", "Error in creating fragment");
        }
    }
    
    /**
     * Redirects every title change, including the ones from selectItem, to the custom toolbar
     * TextView.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        titleView.setText(title);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restoration keeps the toggle icon consistent with whether the drawer
        // reopened open or closed.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home button toggles the drawer while the drawer indicator is enabled
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked on each resume, so returning to the app without a connection brings up the retry
        // dialog again.
        if (!UiUtils.isNetworkAvailable(this))
            showRetryDialog();
    }

    public final void showRetryDialog()
    {
        // Prevents a second dialog when resume happens while one is already visible.
        if (retryDialog != null && retryDialog.isShowing())
            return;
        retryDialog = new Dialog(this);
        // Not cancelable, so the only way out is the retry button handled by
        // MainNetworkClickListener.
        retryDialog.setCancelable(false);
        LayoutInflater li = getLayoutInflater();
        View noInternetDialogLayout = li.inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(noInternetDialogLayout);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView retryButton = noInternetDialogLayout.findViewById(R.id.retry_buttton);

        retryButton.setOnClickListener(new MainNetworkClickListener(this));

        retryDialog.show();
    }

        @Override
        public void onStart()
        {
            super.onStart();
            // Obtains the AdManager instance with this activity on each start; the returned
            // instance is not used here.
            AdManager.getInstance(MainActivity.this);
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // Stops the Home screen's static timer so it does not keep running after this activity
            // is destroyed.
            HomeFragment.cancelTimer();
            if (retryDialog != null) {
                retryDialog.dismiss();
                retryDialog = null;
            }
        }
    }
