package com.alrozo.btcminingnetwork.helper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view, as the layouts and adapters name it; inflated from layouts only.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
