/*
 * FrameLayout that sizes itself to a width-to-height ratio, with optional pixel caps on each side
 * read from XML. onMeasure first caps the offered sizes. It then shrinks whichever side is too
 * large for the ratio and measures the children to the result exactly.
 */
package flipboard.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    /**
     * The ratio is width divided by height, and 1 means square. A value of -1 in either max field
     * means no cap.
     */
    public float aspectRatio = 1f;
    public int maxHeight = -1;
    public int maxWidth = -1;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(attrs);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, flipboard.core.R.styleable.FixedAspectRatioFrameLayout);
        // With base and pbase both 1, getFraction returns the attribute as a plain ratio,
        // defaulting to 1.
        aspectRatio = a.getFraction(flipboard.core.R.styleable.FixedAspectRatioFrameLayout_aspectRatio, 1, 1, 1f);
        maxHeight = a.getDimensionPixelSize(flipboard.core.R.styleable.FixedAspectRatioFrameLayout_FAR_maxHeight, -1);
        maxWidth = a.getDimensionPixelSize(flipboard.core.R.styleable.FixedAspectRatioFrameLayout_FAR_maxWidth, -1);
        a.recycle();
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a changed ratio triggers a new layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A cap applies when the offered size exceeds it, or when the mode is UNSPECIFIED and the
        // size carries no usable bound.
        if (maxWidth > -1 && (width > maxWidth || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)) {
            width = maxWidth;
        }
        if (maxHeight > -1 && (height > maxHeight || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)) {
            height = maxHeight;
        }

        // With ratio 1.5: width 300 and height 0 gives height 200. Width 300 and height 150 has a
        // size ratio of 2, so width shrinks to 225. Width 0 and height 100 gives width 150. When
        // both sizes are 0, nothing changes.
        if (width > 0) {
            if (height <= 0) {
                height = (int) (width / aspectRatio);
            } else {
                float aspectRatioOfSize = (float) width / (float) height;
                if (aspectRatio > aspectRatioOfSize) {
                    height = (int) (width / aspectRatio);
                } else if (aspectRatio < aspectRatioOfSize) {
                    width = (int) (aspectRatio * height);
                }
            }
        } else if (height > 0) {
            width = (int) (height * aspectRatio);
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

}
