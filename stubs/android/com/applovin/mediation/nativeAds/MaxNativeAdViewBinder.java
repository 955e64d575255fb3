// Stand-in for AppLovin MAX's MaxNativeAdViewBinder: the layout and the ids of its asset views.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {

    public final int layoutId;
    /**
     * Icon, media and options ids are stored but this stub's view never uses them, unlike the real
     * SDK, which binds those views.
     */
    public int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId,
            mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;

    MaxNativeAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final MaxNativeAdViewBinder binder;

        public Builder(int layoutId) {
            binder = new MaxNativeAdViewBinder(layoutId);
        }

        public Builder setTitleTextViewId(int id) { binder.titleTextViewId = id; return this; }
        public Builder setBodyTextViewId(int id) { binder.bodyTextViewId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { binder.advertiserTextViewId = id; return this; }
        public Builder setIconImageViewId(int id) { binder.iconImageViewId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { binder.mediaContentViewGroupId = id; return this; }
        public Builder setOptionsContentViewGroupId(int id) { binder.optionsContentViewGroupId = id; return this; }
        public Builder setCallToActionButtonId(int id) { binder.callToActionButtonId = id; return this; }

        public MaxNativeAdViewBinder build() {
            return binder;
        }
    }
}
