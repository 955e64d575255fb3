/*
 * Inflates one of two native ad layouts into a slot and fills it from a NativeAd. Each asset view
 * is registered on the layout's uadview. Each asset is then filled, or hidden when the ad lacks
 * it, and the ad is attached to the view last. bindLargeAd also fills a media view, which
 * bindSmallAd lacks. Both methods cast the ad to o20, so any other NativeAd implementation fails
 * with ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ba.m80;
import ba.o20;

import com.alrozo.btcminingnetwork.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import y8.t2_2;

public class NativeAdBinder {

    /**
     * Used only to get a LayoutInflater. The listeners pass AdManager.currentActivity.
     */
    public Context context;

    public NativeAdBinder(Context context) {
        this.context = context;
    }

    /**
     * Replaces slot's content with the large layout. It touches views, so it must run on the UI
     * thread. setNativeAd is called only after every asset view is registered and filled.
     */
    public void bindLargeAd(NativeAd nativeAd, ViewGroup slot) {
        slot.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so its root's layout_ attributes are dropped
        // and slot supplies default layout params in addView.
        View adLayout = inflater.inflate(R.layout.ads_nativ_admob, null);
        // After this, the new layout is slot's only child, replacing any previous ad or
        // placeholder.
        slot.removeAllViews();
        slot.addView(adLayout);

        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setMediaView(adLayout.findViewById(R.id.ad_media));

        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setHeadlineView(adLayout.findViewById(R.id.ad_headline));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setBodyView(adLayout.findViewById(R.id.ad_body));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setCallToActionView(adLayout.findViewById(R.id.ad_call_to_action));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setIconView(adLayout.findViewById(R.id.ad_app_icon));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setPriceView(adLayout.findViewById(R.id.ad_price));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setStarRatingView(adLayout.findViewById(R.id.ad_stars));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setStoreView(adLayout.findViewById(R.id.ad_store));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setAdvertiserView(adLayout.findViewById(R.id.ad_advertiser));

        // Headline, media content and icon are read from the SDK's internal native ad implementation
        TextView headlineView = (TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getHeadlineView();
        // No cast failure is caught here. A ClassCastException propagates to the caller.
        o20 internalAd = (o20) nativeAd;
        String headline;
        try {
            // On RemoteException the error goes to m80.e and headline becomes null, which setText
            // shows as empty text.
            headline = internalAd.a.S();
        } catch (RemoteException e) {
            m80.e("", e);
            headline = null;
        }
        headlineView.setText(headline);

        // Returns the ad_media view registered at the top of this method.
        MediaView mediaView = ((NativeAdView) adLayout.findViewById(R.id.uadview)).getMediaView();
        t2_2 mediaContent = null;
        try {
            // J() is called twice, once for the check and once for the wrapper. If either call
            // throws, mediaContent stays null.
            if (internalAd.a.J() != null) {
                mediaContent = new t2_2(internalAd.a.J());
            }
        } catch (RemoteException e) {
            m80.e("", e);
        }
        // Receives null when J() returned null or threw.
        mediaView.setMediaContent(mediaContent);

        // A missing body uses INVISIBLE, not GONE, so the view keeps its space and the layout does
        // not shift. The call to action, rating and advertiser views follow the same rule.
        if (nativeAd.getBody() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView().setVisibility(View.VISIBLE);
            ((TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView()).setText(nativeAd.getBody());
        }
        // The call-to-action view is cast to Button, so the layout must declare a Button under
        // that ID.
        if (nativeAd.getCallToAction() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is the only asset hidden with GONE, so when internalAd.c is null the icon gives
        // up its space.
        if (internalAd.c == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView()).setImageDrawable(internalAd.c.b);
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView().setVisibility(View.VISIBLE);
        }
        // The Double rating is narrowed to float, for example 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView()).setRating((nativeAd.getStarRating()).floatValue());
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView().setVisibility(View.VISIBLE);
        }
        // A missing advertiser keeps its space as INVISIBLE, like the body.
        if (nativeAd.getAdvertiser() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView()).setText(nativeAd.getAdvertiser());
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView().setVisibility(View.VISIBLE);
        }


        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setNativeAd(nativeAd);

    }

    /**
     * Same flow as bindLargeAd, but with the small layout and no media view registered or filled.
     */
    public void bindSmallAd(NativeAd nativeAd, ViewGroup slot) {
        slot.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Every ID looked up below must exist in this layout. Otherwise the chained calls on the
        // found views throw NullPointerException.
        View adLayout = inflater.inflate(R.layout.ads_nativ_admob_small, null);
        slot.removeAllViews();
        slot.addView(adLayout);

        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setHeadlineView(adLayout.findViewById(R.id.ad_headline));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setBodyView(adLayout.findViewById(R.id.ad_body));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setCallToActionView(adLayout.findViewById(R.id.ad_call_to_action));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setIconView(adLayout.findViewById(R.id.ad_app_icon));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setPriceView(adLayout.findViewById(R.id.ad_price));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setStarRatingView(adLayout.findViewById(R.id.ad_stars));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setStoreView(adLayout.findViewById(R.id.ad_store));
        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setAdvertiserView(adLayout.findViewById(R.id.ad_advertiser));

        // Headline and icon are read from the SDK's internal native ad implementation
        TextView headlineView = (TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getHeadlineView();
        // Same unchecked cast as in bindLargeAd.
        o20 internalAd = (o20) nativeAd;
        // Starting from null means a RemoteException leaves headline null without a reset in the
        // catch.
        String headline = null;
        try {
            headline = internalAd.a.S();
        } catch (RemoteException e) {
            m80.e("", e);
        }
        // A null headline is shown as empty text.
        headlineView.setText(headline);

        // A missing body becomes INVISIBLE and keeps its space.
        if (nativeAd.getBody() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView().setVisibility(View.VISIBLE);
            ((TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon view is removed from the layout with GONE when internalAd.c is null, and shown
        // with c.b otherwise.
        if (internalAd.c == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView()).setImageDrawable(internalAd.c.b);
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getIconView().setVisibility(View.VISIBLE);
        }
        // The rating is narrowed from Double to float when present.
        if (nativeAd.getStarRating() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView()).setRating((nativeAd.getStarRating()).floatValue());
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getStarRatingView().setVisibility(View.VISIBLE);
        }
        // A missing advertiser becomes INVISIBLE and keeps its space.
        if (nativeAd.getAdvertiser() == null) {
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView()).setText(nativeAd.getAdvertiser());
            ((NativeAdView) adLayout.findViewById(R.id.uadview)).getAdvertiserView().setVisibility(View.VISIBLE);
        }


        ((NativeAdView) adLayout.findViewById(R.id.uadview)).setNativeAd(nativeAd);

    }
}
