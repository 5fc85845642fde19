/*
 * Container that shows one image scaled to fill its height, anchored at the top-left, and computes
 * how far it can pan sideways. It takes its own size from the measure specs and scales the
 * ImageView about a top-left pivot so the image height matches the view height. The resulting
 * horizontal overflow is stored as panOffset. setImage loads a remote image and triggers a new
 * layout when the load completes, which recomputes the scale and offset.
 */
package flipboard.gui;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import flipboard.model.Image;

import unnamed.ImageLoader;
import unnamed.LoggingObserver;

public class PanningImageView extends ActionBarBase {
    public final ImageView imageView;
    public boolean imageLoaded = false;
    public int animationDuration;
    /**
     * URL of the last completed load. setImage skips a request for the same URL, compared ignoring
     * case.
     */
    public String imageUrl = "";
    /**
     * Minus the amount by which the scaled image is wider than the view. It is 0 when the widths
     * match and positive when the image is narrower.
     */
    public float panOffset;

    public PanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ImageView(context);
        // A pivot at 0,0 makes the scale grow the image right and down from its top-left corner,
        // which stays at the layout origin.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        addView(imageView);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, flipboard.core.R.styleable.PanningImageView);
            Drawable initialDrawable = a.getDrawable(flipboard.core.R.styleable.PanningImageView_android_src);
            int duration = a.getInt(flipboard.core.R.styleable.PanningImageView_android_duration, 0);
            boolean useHardwareLayer = a.getBoolean(flipboard.core.R.styleable.PanningImageView_useHardwareLayer, false);
            a.recycle();

            animationDuration = duration;
            if (initialDrawable != null) {
                imageView.setImageDrawable(initialDrawable);
            }
            if (useHardwareLayer) {
                imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child is placed at its unscaled measured size, and the scale set in onMeasure is
        // applied on top of that.
        imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ImageView image = imageView;
        int imageWidth;
        int imageHeight;
        Drawable imageDrawable = image.getDrawable();
        // The view takes the offered sizes as they are, whatever the spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // With no drawable, the image is measured to the view size, which gives a scale of 1 and a
        // panOffset of 0.
        if (imageDrawable == null) {
            imageWidth = getMeasuredWidth();
            imageHeight = getMeasuredHeight();
        } else {
            imageWidth = imageDrawable.getIntrinsicWidth();
            imageHeight = imageDrawable.getIntrinsicHeight();
        }
        image.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        // For example, a 400x600 view and a 1000x500 image give scale 1.2, a scaled width of 1200
        // and a panOffset of -800.
        float scale = getMeasuredHeight() / (float) image.getMeasuredHeight();
        image.setScaleX(scale);
        image.setScaleY(scale);
        panOffset = -(scale * image.getMeasuredWidth() - getMeasuredWidth());
    }

    public void setImage(final Image image) {
        // A null image, or one whose largest URL matches the current one, starts no request.
        if (image != null && !imageUrl.equalsIgnoreCase(image.getLargestAvailableUrl())) {
            ImageLoader.Request request = ImageLoader.with(getContext());
            request.load(image);
            request.scaleType = ImageView.ScaleType.FIT_CENTER;
            request.resize(Integer.MAX_VALUE, Integer.MAX_VALUE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoggingObserver() {
                        @Override
                        public void onNext(Object value) {
                            imageView.setImageBitmap((Bitmap) value);
                        }

                        @Override
                        public void onComplete() {
                            // The URL is stored only on completion, so after a failed load a later
                            // call with the same image tries again.
                            imageUrl = image.getLargestAvailableUrl();
                            requestLayout();
                        }
                    });
        }
    }
}
