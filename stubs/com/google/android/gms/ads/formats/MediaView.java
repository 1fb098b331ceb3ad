/*
 * Stand-in for the Google Mobile Ads media view: a frame that keeps the media content it is given.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private UnifiedNativeAd.MediaContent mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept only; nothing is drawn.
     */
    public void setMediaContent(UnifiedNativeAd.MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
