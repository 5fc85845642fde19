/*
 * Keeps a text paint, plus a cached text width and ascent, for a callback that is held only
 * weakly. Setting a new text appearance updates the paint's measure and draw state, copies the
 * callback's drawable state and marks the cache stale. A font that loads later, or fails to load,
 * also marks the cache stale and asks the callback to invalidate. measureText refreshes the cached
 * sizes and clears the flag.
 */
package unnamed;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextPaintHolder {
    public final TextPaint paint = new TextPaint(1);
    public final TextAppearanceFontCallback typefaceListener = new TextAppearanceFontCallback() {
        @Override
        public final void onFontRetrievalFailed(int reason) {
            TextPaintHolder holder = TextPaintHolder.this;
            holder.needsMeasure = true;
            Callback callback = holder.callbackRef.get();
            if (callback != null) {
                callback.invalidate();
            }
        }

        @Override
        public final void onFontRetrieved(Typeface tf, boolean synchronous) {
            // A synchronous delivery arrives during setTextFont, which already marks the cache
            // stale and invalidates afterwards, so only later deliveries do that here.
            if (!synchronous) {
                TextPaintHolder holder = TextPaintHolder.this;
                holder.needsMeasure = true;
                Callback callback = holder.callbackRef.get();
                if (callback != null) {
                    callback.invalidate();
                }
            }
        }
    };
    public boolean needsMeasure = true;
    public TextAppearance textFont;

    /**
     * The reference is weak so the holder does not keep the callback alive; each use checks get
     * for null.
     */
    public WeakReference<Callback> callbackRef = new WeakReference<>(null);
    public float textWidth;
    public float textAscent;

    public interface Callback {
        int[] getState();

        boolean onStateChange(int[] state);

        void invalidate();
    }

    public TextPaintHolder(Callback v) {
        this.callbackRef = new WeakReference<>(v);
    }

    public final void measureText(String text) {
        Paint textPaint = this.paint;
        // Null text gives a width and ascent of 0; otherwise the ascent is the absolute value of
        // the font's negative ascent, so -12.5 becomes 12.5.
        this.textWidth = text == null ? 0.0f : textPaint.measureText((CharSequence) text, 0, text.length());
        this.textAscent = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.needsMeasure = false;
    }

    public final void setTextFont(TextAppearance font, Context context) {
        // The comparison is by reference, so passing the same appearance again does nothing, not
        // even an invalidate.
        if (this.textFont != font) {
            this.textFont = font;
            // Setting null clears textFont and still invalidates, but leaves the paint and
            // needsMeasure unchanged.
            if (font != null) {
                font.updateMeasureState(context, this.paint, this.typefaceListener);
                Callback callback = this.callbackRef.get();
                if (callback != null) {
                    // The drawable state is copied between the measure and draw updates, so the
                    // draw update sees the callback's current state.
                    this.paint.drawableState = callback.getState();
                }
                font.updateDrawState(context, this.paint, this.typefaceListener);
                this.needsMeasure = true;
            }
            Callback target = this.callbackRef.get();
            if (target != null) {
                target.invalidate();
                target.onStateChange(target.getState());
            }
        }
    }
}
