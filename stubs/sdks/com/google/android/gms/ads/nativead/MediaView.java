// Stand-in for the Google Mobile Ads media view (not served): a plain frame that shows nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent content) { mediaContent = content; }

    /**
     * Ignored here, while the real view scales its image with this setting.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
