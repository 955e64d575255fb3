// Stand-in for the AdMob SDK's MediaView: a plain FrameLayout that holds the media content it is
// given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public y8.t2_2 mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(y8.t2_2 mediaContent) {
        this.mediaContent = mediaContent;
    }
}
