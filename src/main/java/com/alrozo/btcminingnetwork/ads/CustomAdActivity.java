/*
 * Shows one full-screen house ad built from a JSON list that AdManager keeps in its preferences.
 * onCreate parses the list and picks the next ad in a rotation saved in this app's preferences. It
 * then chooses a layout and entry animation from the static animationStage, which changes on each
 * launch, and fills the views with Glide images and the ad's texts. The call-to-action opens the
 * ad's link. Either close control finishes the activity and tells AdManager that the ad closed and
 * to load the next one.
 */
package com.alrozo.btcminingnetwork.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.alrozo.btcminingnetwork.R;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ads.AdItem;
import app.ads.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdActivity extends AppCompatActivity {


    public TextView socialText;
    public TextView ctaText;
    public TextView titleText;

    public SharedPreferences prefs;

    /**
     * Index of the ad to show, read from and written back to "AdsIntrCustomSwipeCount" in
     * onCreate.
     */
    public static int swipeCount;
    /**
     * Static, so it survives between launches in one process: 0 selects cust_int, 1 cust_int1 and
     * 2 cust_int2, and each onCreate moves it 0 to 1 to 2 and back to 0.
     */
    public static int animationStage = 0;
    public LinearLayout closeButtonLayout;

    public ImageView iconImage;
    public ImageView mediaImage;
    public ImageView closeImage;
    public List<AdItem> ads = new ArrayList<>();
    public AdItem currentAd;

    /**
     * Left empty so the back key does not dismiss the ad; only the two close controls end it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The view becomes visible only when the fade ends. Setting the listener after startAnimation
     * still works because the animation runs on later frames.
     */
    public void FadeIn(View v) {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        v.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new ShowOnFadeEndListener(v));
    }

    /**
     * The Y offset counts in multiples of the view's own height: it starts 5 heights below its
     * place and ends at 0. For example, a 40 px tall view starts 200 px lower. fillAfter keeps it
     * at the end position.
     */
    public void slideInFar(View v, int duration) {
        TranslateAnimation MoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 5.0f, Animation.RELATIVE_TO_SELF, 0f);
        MoveAnimation.setDuration(duration);
        MoveAnimation.setFillAfter(true);
        MoveAnimation.setAnimationListener(new SlideInFarListener(v));
        MoveAnimation.setFillEnabled(true);
        v.startAnimation(MoveAnimation);
    }

    /**
     * Same as slideInFar but from 1.5 heights below, so a 40 px view starts 60 px lower.
     */
    public void slideInNear(View v, int duration) {
        TranslateAnimation MoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f);
        MoveAnimation.setDuration(duration);
        MoveAnimation.setFillAfter(true);
        MoveAnimation.setAnimationListener(new SlideInMidListener(v));
        MoveAnimation.setFillEnabled(true);
        v.startAnimation(MoveAnimation);
    }

    /**
     * Makes the view visible as the slide starts, so a view hidden in the layout appears while it
     * moves in.
     */
    public class SlideInMidListener implements Animation.AnimationListener {
        public final View v;

        public SlideInMidListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Same visibility rule, used by slideInFar.
     */
    public class SlideInFarListener implements Animation.AnimationListener {
        public final View v;

        public SlideInFarListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Same visibility rule, used for the icon's drop-in in stage 0.
     */
    public class SlideInNearListener implements Animation.AnimationListener {
        public final View v;

        public SlideInNearListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public class ZoomOutAfterSlideListener implements Animation.AnimationListener {
        public final View v;

        public ZoomOutAfterSlideListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        /**
         * When the slide ends, starts zoom_out on the same view; fillAfter holds the zoomed-out
         * state.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            Animation zoomOut = AnimationUtils.loadAnimation(CustomAdActivity.this, R.anim.zoom_out);
            zoomOut.setFillAfter(true);
            v.startAnimation(zoomOut);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public class ShowOnFadeEndListener implements Animation.AnimationListener {
        public final View v;

        public ShowOnFadeEndListener(View v) {
            this.v = v;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Unlike the slide listeners, visibility is set only at the end of the fade.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            v.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked from animationStage before the branches below change it, so the
        // layout and the animation set belong to the same stage.
        setContentView(animationStage == 2 ? R.layout.cust_int2 : (animationStage == 1 ? R.layout.cust_int1 : R.layout.cust_int));

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        LinearLayout llPersonalAdCenter = findViewById(R.id.llPersonalAdCenter);

        LinearLayout llPersonalAd = findViewById(R.id.llPersonalAd);
        RelativeLayout int_bg = findViewById(R.id.int_bg);
        iconImage = findViewById(R.id.native_ad_icon);
        mediaImage = findViewById(R.id.native_ad_media);
        closeImage = findViewById(R.id.ImgClose);
        closeButtonLayout = findViewById(R.id.adPersonalCloseBtn);
        titleText = findViewById(R.id.native_ad_title);
        socialText = findViewById(R.id.native_ad_social_context);
        ctaText = findViewById(R.id.native_ad_call_to_action);

        // Throws NullPointerException if getInstance returns null, before AdManager.preferences is
        // read.
        Objects.requireNonNull(AdManager.getInstance(this));
        List<AdItem> adList = new ArrayList<>();
        try {
            String jsonResponse = AdManager.preferences.getString("INTERSTITIAL_DATA", "");


            // Parsing JSON Array
            JSONArray jsonArray = new JSONArray(jsonResponse);

            // Each element needs all six keys. getString throws on a missing key, and the catch
            // then keeps only the items added before that element.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String redirectUrl = jsonObject.getString("redirectUrl");
                String mediaLink = jsonObject.getString("mediaLink");
                String title = jsonObject.getString("title");
                String desc = jsonObject.getString("desc");
                String btnText = jsonObject.getString("btntxt");
                String iconLink = jsonObject.getString("iconLink");

                AdItem adItem = new AdItem(redirectUrl, mediaLink, title, desc, btnText, iconLink);
                adList.add(adItem);
            }

        } catch (JSONException e) {
            // A parse error is logged and not rethrown; the activity goes on with whatever was
            // parsed.
            e.printStackTrace();
        }

        ads = adList;
        SharedPreferences.Editor editor = prefs.edit();

        // Rotation wraps to 0 when the saved index is at or past the list size. Example with 3
        // ads: saved 3 shows ads[0] and saves 1; saved 1 shows ads[1] and saves 2. This also
        // covers a list that shrank since the last launch.
        swipeCount = prefs.getInt("AdsIntrCustomSwipeCount", 0);
        if (ads.size() != 0) {
            if (ads.size() <= swipeCount) {
                swipeCount = 0;
            }

            // currentAd is set only here, and the code after the animation branches reads its
            // fields, so at least one parsed ad is needed.
            currentAd = ads.get(swipeCount);


            // Saves the index of the following ad; apply writes asynchronously.
            int nextSwipeCount = ++swipeCount;
            editor.putInt("AdsIntrCustomSwipeCount", nextSwipeCount);
            editor.apply();
        }
        if (animationStage == 2) {
            // Reset so the next launch starts the cycle again with cust_int.
            animationStage = 0;
            View layout13 = findViewById(R.id.llcus3);
            slideInNear(layout13,1000);
            // The fade-ins wait 1000 ms, the length of the llcus3 slide, so they begin as it
            // lands.
            Handler myHandle = new Handler();
            myHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View llPersonalAd = findViewById(R.id.llPersonalAd);
                    FadeIn(llPersonalAd);

                    View main = findViewById(R.id.main);
                    FadeIn(main);

                    View aa = findViewById(R.id.aa);
                    FadeIn(aa);

                    View adPersonalLlCloseInstallBtns = findViewById(R.id.adPersonalLlCloseInstallBtns);
                    FadeIn(adPersonalLlCloseInstallBtns);
                }
            }, 1000);
        } else if (animationStage == 1) {
            animationStage++;
            View imageView = iconImage;

            Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            zoomInAnimation.setFillAfter(true); // Keeps the view in the zoomed-in state after animation ends
            imageView.startAnimation(zoomInAnimation);

            // The icon slides up from 1.5 heights below over 1000 ms; at its end
            // ZoomOutAfterSlideListener starts zoom_out on it.
            TranslateAnimation MoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0f);
            MoveAnimation.setDuration(1000);
            MoveAnimation.setFillAfter(true); // Keep the view in the final position
            MoveAnimation.setAnimationListener(new ZoomOutAfterSlideListener(imageView));
            MoveAnimation.setFillEnabled(true);
            imageView.startAnimation(MoveAnimation);

            View cvTopAd = findViewById(R.id.cvTopAd);
            slideInNear(cvTopAd,1000);

            // The aa view and the centered buttons fade in 2200 ms after creation.
            Handler myHandle = new Handler();
            myHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View aa = findViewById(R.id.aa);
                    FadeIn(aa);

                    View adPersonalLlCloseInstallBtnsCenter = findViewById(R.id.adPersonalLlCloseInstallBtnsCenter);
                    FadeIn(adPersonalLlCloseInstallBtnsCenter);
                }
            }, 2200);

        } else {
            animationStage++;
            View imageView = iconImage;
            // A negative start drops the icon in from 2 heights above its place over 1000 ms.
            Animation imageAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0f);
            imageAnimation.setDuration(1000);
            imageAnimation.setFillAfter(true);
            imageAnimation.setAnimationListener(new SlideInNearListener(imageView));
            imageAnimation.setFillEnabled(true);
            imageView.startAnimation(imageAnimation);


            Handler myHandle = new Handler();
            // After 800 ms all four slides start together. Their durations make them land in
            // order: title after 600 ms, banner after 1000 ms, social text after 1200 ms and
            // buttons after 1600 ms.
            myHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideInFar(titleText, 600);
                    slideInFar(findViewById(R.id.banner), 1000);
                    slideInFar(socialText, 1200);
                    slideInFar(findViewById(R.id.adPersonalLlCloseInstallBtns), 1600);
                }
            }, 800);

        }


        // Both image requests go through createImageRequest so they carry the same header. The
        // placeholder shows until each bitmap loads.
        GlideUrl imageRequest = createImageRequest(currentAd.iconLink);
        GlideUrl imageRequest2 = createImageRequest(currentAd.mediaLink);

        // Load icon image
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(imageRequest)
                .placeholder(R.drawable.default_image)
                .into(iconImage);

// Load media image
        com.bumptech.glide.Glide.with(this)
                .asBitmap()
                .load(imageRequest2)
                .placeholder(R.drawable.default_image)
                .into(mediaImage);


        titleText.setText(currentAd.title);
        socialText.setText(currentAd.desc);

        ctaText.setText(currentAd.btnText);
        ctaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a plain substring test, so any URL containing that text goes to a plain
                // ACTION_VIEW intent. Every other URL opens in a Custom Tab.
                if (currentAd.redirectUrl.contains("play.google.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.redirectUrl));
                    startActivity(intent);
                } else
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // Set whether the title should show the full page title or just the domain.
                        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", CustomTabsIntent.NO_TITLE);
                        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);


                        // ORing with 0xFF000000 forces full alpha: a resource color 0x80336699
                        // becomes 0xFF336699. The secondary color below is left unmasked.
                        int colorInt = getResources().getColor((R.color.ad_text_primary)) | 0xFF000000;
                        builder.setToolbarColor(colorInt);
                        // Set secondary toolbar color.
                        colorInt = getResources().getColor((R.color.ad_text_primary));
                        builder.setSecondaryToolbarColor(colorInt);
                        // The temporary intent only holds the two extras set just above, so this
                        // branch always adds a null SESSION binder.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle b = new Bundle();
                            b.putBinder("android.support.customtabs.extra.SESSION", null);
                            intent.putExtras(b);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        // 设置工具栏颜色和辅助工具栏颜色
                        Integer toolbarColor = getResources().getColor((R.color.ad_text_primary)) | 0xFF000000;
                        Integer secondaryToolbarColor = colorInt;

                        // The same colors are written again as raw extras: the masked value for
                        // the toolbar and the unmasked one for the secondary toolbar.
                        Bundle bundle = new Bundle();
                        if (toolbarColor != null) {
                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        if (secondaryToolbarColor != null) {
                            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor);
                        }
                        intent.putExtras(bundle);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE",
                                CustomTabsIntent.SHARE_STATE_DEFAULT);


                        CustomTabsIntent customTabsIntent = builder.build();
                        // Copies the temporary intent's extras onto the built intent after
                        // build(), so for shared keys such as the toolbar colors these values
                        // replace the builder's.
                        customTabsIntent.intent.putExtras(intent);
                        String packageName = "com.android.chrome";
                        // Pinned to the Chrome package. If the launch throws, for example because
                        // no activity handles it, the catch drops the exception and the tap does
                        // nothing.
                        customTabsIntent.intent.setPackage(packageName);
                        customTabsIntent.launchUrl(CustomAdActivity.this, Uri.parse(currentAd.redirectUrl));
                    } catch (Exception e) {

                    }
            }
        });


        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish() does not leave onClick, so the AdManager calls below still run with
                // this activity as the argument.
                finish();
                AdManager.getInstance(CustomAdActivity.this).onAdClosed(CustomAdActivity.this);
                AdManager.getInstance(CustomAdActivity.this).loadNextAd();
            }
        });

        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same close sequence as the close image.
                finish();
                AdManager.getInstance(CustomAdActivity.this).onAdClosed(CustomAdActivity.this);
                AdManager.getInstance(CustomAdActivity.this).loadNextAd();
            }
        });
    }

    private GlideUrl createImageRequest(String imageUrl) {
        // Every image request carries this fixed User-Agent header.
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("User-Agent", "your-user-agent");

        LazyHeaders headers = headerBuilder.build();
        return new GlideUrl(imageUrl, headers);
    }

}
