/*
 * Wraps another AbstractEncoder. writeInt passes the value straight through, while applyTypeface
 * first has the holder update the paint with the new typeface and then forwards the typeface and
 * the success flag to the delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackDelegate extends AbstractEncoder {
    public final TypefacePaintUpdater callbackHolder;
    public final Context context;
    public final TextPaint paint;
    public final AbstractEncoder delegate;

    public FontCallbackDelegate(TypefacePaintUpdater fontCallback, Context context, TextPaint paint, AbstractEncoder delegate) {
        super(0);
        this.callbackHolder = fontCallback;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void writeInt(int value) {
        this.delegate.writeInt(value);
    }

    @Override
    public void applyTypeface(Typeface tf, boolean success) {
        // The paint is updated before the delegate is called, so the delegate runs after the paint
        // already has the typeface.
        this.callbackHolder.updatePaint(this.context, this.paint, tf);
        this.delegate.applyTypeface(tf, success);
    }
}
