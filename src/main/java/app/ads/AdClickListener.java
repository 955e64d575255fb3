/*
 * Opens an ad's redirect URL when its view is clicked. URLs containing the Play Store host go to a
 * plain ACTION_VIEW intent, and every other URL opens in a Chrome custom tab coloured with the
 * app's ad text colour. Launching depends on the static AdStore.activity, which is set when an
 * AdStore is constructed; the AdStore passed to the constructor is not stored.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.alrozo.btcminingnetwork.R;

public class AdClickListener implements View.OnClickListener {

    public final AdItem item;

    public AdClickListener(AdStore adStore, AdItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // This is a substring match, so a URL that has this host anywhere in it takes the
        // plain-intent branch. redirectUrl must not be null here.
        if (item.redirectUrl.contains("play.google.com")) {
            AdStore.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.redirectUrl)));
        } else {
            // Any exception while building or launching the tab is caught and only logged, so the
            // click then does nothing visible. This includes ActivityNotFoundException when the
            // pinned browser package is absent.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", CustomTabsIntent.NO_TITLE);
                intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
                // OR-ing with 0xFF000000 forces full opacity, for example 0x80336699 becomes
                // 0xFF336699. The secondary colour on the next lines keeps its alpha.
                Integer toolbarColor = AdStore.activity.getResources().getColor(R.color.ad_text_primary) | 0xFF000000;
                builder.setToolbarColor(toolbarColor);
                Integer secondaryToolbarColor = AdStore.activity.getResources().getColor(R.color.ad_text_primary);
                builder.setSecondaryToolbarColor(secondaryToolbarColor);
                // The intent was created just above with no session extra, so this branch always
                // runs and adds a null session binder.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionBundle = new Bundle();
                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(sessionBundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Bundle toolbarBundle = new Bundle();
                // Both colours are auto-boxed from int, so these null checks always pass.
                if (toolbarColor != null) {
                    toolbarBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                }
                if (secondaryToolbarColor != null) {
                    toolbarBundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor);
                }
                intent.putExtras(toolbarBundle);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", CustomTabsIntent.SHARE_STATE_DEFAULT);

                CustomTabsIntent customTabsIntent = builder.build();
                // Copies the hand-built extras onto the builder's intent. Keys present in both
                // take the hand-built values.
                customTabsIntent.intent.putExtras(intent);
                // Pins the tab to that one browser package. If it is not installed, launchUrl
                // throws and the catch below logs it.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(AdStore.activity, Uri.parse(item.redirectUrl));
            } catch (Exception e) {
                Log.e("CustomBannerAds", "CustomNativeAds onClick Error: " + e.getLocalizedMessage());
            }
        }
    }

}
