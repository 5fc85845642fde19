/*
 * TextView whose font is chosen from XML through FlipboardManager. It can recolor its link spans
 * for dark mode and installs a LinkTouchListener when spanned text is set. The one-argument
 * constructor uses the default typeface and the two-argument one resolves the weight from
 * attributes. The three-argument one applies neither.
 */
package flipboard.gui;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import flipboard.service.FlipboardManager;

import unnamed.BaseTextView;
import unnamed.DisplayConfig;
import unnamed.FontStyledView;
import unnamed.LinkSpans;
import unnamed.LinkTouchListener;

/**
 * FLTextView is an extension for TextView that can have a custom font specified from XML
 */
public class FLTextView extends BaseTextView implements FontStyledView {

    public FLTextView(Context context) {
        super(context, null);
        setTypeface(FlipboardManager.instance.getDefaultTypeface());
    }

    public FLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontWeight(attrs);
        TextPaint paint = getPaint();
        if (!isInEditMode()) {
            DisplayConfig.setupPaint(paint);
        }
    }

    public FLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads fontweight and recycles the TypedArray at once, since only that string is needed. If
     * the attribute is absent, the weight is normal, or bold for either of the two textStyle
     * values checked.
     */
    public final void applyFontWeight(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, flipboard.core.R.styleable.FLTextView);
        String fontWeightAttr = a.getString(flipboard.core.R.styleable.FLTextView_fontweight);
        a.recycle();

        if (fontWeightAttr == null) {
            fontWeightAttr = "normal";
            String textStyleAttr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
            if (textStyleAttr != null && (textStyleAttr.equals("0x1") || textStyleAttr.equals("0x3"))) {
                fontWeightAttr = "bold";
            }
        }

        // In a layout preview the typeface lookup is skipped and the platform font stays.
        if (isInEditMode()) {
            return;
        }
        setTypeface(FlipboardManager.instance.getTypeface(fontWeightAttr));
    }

    /**
     * Sets every ColorLinkSpan to white in dark mode and to the darker link blue otherwise. Plain
     * text, or spanned text with no such spans, returns without a redraw.
     */
    public final void tintLinks(boolean darkMode) {
        int color = ContextCompat.getColor(getContext(), darkMode ? flipboard.core.R.color.white : flipboard.core.R.color.text_link_darker_blue);

        CharSequence text = getText();
        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
        if (spanned == null) {
            return;
        }

        LinkSpans.ColorLinkSpan[] spans = spanned.getSpans(0, spanned.length(), LinkSpans.ColorLinkSpan.class);
        if (spans.length == 0) {
            return;
        }

        for (LinkSpans.ColorLinkSpan span : spans) {
            span.setColor(color);
        }

        // The color changes are made on the span objects themselves, so the view is asked to
        // redraw afterwards. postInvalidate can also be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        // A span of any type, not only a link, installs a fresh LinkTouchListener. Setting plain
        // text later leaves the current touch listener in place.
        if (text instanceof Spanned) {
            Object[] spans = ((Spanned) text).getSpans(0, text.length(), Object.class);
            if (spans.length > 0) {
                LinkTouchListener touchListener = new LinkTouchListener();
                setOnTouchListener(touchListener);
            }
        }
        super.setText(text, type);
    }
}
