/*
 * Draws one emoji glyph for a span, first filling a background rectangle when the effective paint
 * has a background color. It picks the paint from the text. When other character styles cover the
 * range, a reused TextPaint copies the incoming paint and takes their draw-state changes;
 * otherwise the incoming paint is used if it is a TextPaint. The glyph is then drawn from the
 * rasterizer's metadata with the paint's typeface swapped in only for that call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiBackgroundSpan extends BaseEmojiSpan {
    /**
     * Created on first need and reused across draw calls; set(paint) overwrites its contents each
     * time, so nothing carries over between draws.
     */
    public TextPaint workingPaint;

    @Override
    public final void draw(Canvas canvas, @SuppressLint("UnknownNullness") CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Paint fallbackPaint = paint;
        boolean isSpanned = text instanceof Spanned;
        TextPaint textPaint = null;
        resolvePaint: {
            if (isSpanned) {
                CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
                // With no spans, or only this span itself, there is no other styling and the
                // incoming paint is used when it is a TextPaint.
                if (spans.length != 0) {
                    int length = spans.length;
                    int i = 0;
                    // Other styles on the range: draw with a copy that carries their draw state
                    if (length != 1 || spans[0] != this) {
                        textPaint = workingPaint;
                        if (textPaint == null) {
                            textPaint = new TextPaint();
                            workingPaint = textPaint;
                        }
                        textPaint.set(paint);
                        for (; i < spans.length; i++) {
                            CharacterStyle style = spans[i];
                            // Metric-affecting styles are skipped, so only draw state such as
                            // color changes, not the size the glyph was measured with.
                            if (!(style instanceof MetricAffectingSpan)) {
                                style.updateDrawState(textPaint);
                            }
                        }
                        break resolvePaint;
                    }
                }
                if (paint instanceof TextPaint) {
                    textPaint = (TextPaint) paint;
                }
            } else if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            }
        }
        Paint drawPaint = textPaint;
        // A bgColor of 0 means no background. Otherwise the rectangle runs from x across this
        // span's width and from top to bottom. The paint's color and style are restored afterwards
        // so the glyph and later text are unaffected.
        if (drawPaint != null && textPaint.bgColor != 0) {
            float right = x + this.width;
            int color = drawPaint.getColor();
            Paint.Style style = drawPaint.getStyle();
            drawPaint.setColor(textPaint.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, drawPaint);
            drawPaint.setStyle(style);
            drawPaint.setColor(color);
        }
        EmojiCompat.get();
        float baseline = y;
        // When no TextPaint could be resolved, the original paint draws the glyph and no
        // background is drawn.
        if (drawPaint == null) {
            drawPaint = fallbackPaint;
        }
        EmojiRasterizer rasterizer = this.rasterizer;
        androidx.emoji2.text.h metadata = rasterizer.metadata;
        Typeface typeface = metadata.d;
        // The previous typeface is put back after drawing because the same paint object can be in
        // use for the surrounding text.
        Typeface previousTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // Each emoji occupies two chars in the metadata char array
        int index = rasterizer.index * 2;
        // For rasterizer index 3 this draws chars 6 and 7, starting at x on baseline y.
        canvas.drawText(metadata.b, index, 2, x, baseline, drawPaint);
        drawPaint.setTypeface(previousTypeface);
    }

    public EmojiBackgroundSpan(EmojiRasterizer rasterizer) {
        super(rasterizer);
    }
}
