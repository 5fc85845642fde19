/*
 * A button that takes its all-caps setting and font weight from layout attributes and sets the
 * typeface from the shared FlipboardManager. Once attached, it posts a task that makes the touch
 * area bigger through a TouchDelegate on its parent.
 */
package flipboard.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import androidx.appcompat.widget.AppCompatButton;
import unnamed.DisplayConfig;

public class FLButton extends AppCompatButton {

    public FLButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FLTextView);
        // The raw textAllCaps attribute string is parsed as a boolean, so a missing attribute
        // gives false.
        setAllCaps(Boolean.valueOf(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textAllCaps")));

        String fontweight = a.getString(R.styleable.FLTextView_fontweight);
        a.recycle();

        // Without a fontweight attribute, the weight follows textStyle: its raw value 0x1 (bold)
        // or 0x3 (bold and italic) picks "bold", and anything else picks "normal".
        if (fontweight == null) {
            String textStyle = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
            if (textStyle != null && (textStyle.equals("0x1") || textStyle.equals("0x3"))) {
                fontweight = "bold";
            } else {
                fontweight = "normal";
            }
        }
        // The shared manager is skipped in the layout editor, where the default typeface stays.
        if (!isInEditMode()) {
            FlipboardManager flipboardManager = FlipboardManager.instance;
            Typeface typeface = flipboardManager.getTypeface(fontweight);
            setTypeface(typeface);
        }
        TextPaint textPaint = getPaint();
        DisplayConfig.setupPaint(textPaint);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            Object parent = getParent();
            if (parent instanceof View) {
                final int hitPadding = getResources().getDimensionPixelSize(R.dimen.button_hitPadding);
                FlipboardManager flipboardManager = FlipboardManager.instance;
                // enlarge the touch area by the hit padding once the layout is done
                flipboardManager.postOnMainThread(new Runnable() {

                    @Override
                    public final void run() {
                        Rect childBounds = new Rect();
                        View child = FLButton.this;
                        child.getHitRect(childBounds);
                        childBounds.right += hitPadding;
                        childBounds.left -= hitPadding;
                        childBounds.top -= hitPadding;
                        childBounds.bottom += hitPadding;
                        // The parent is checked again because the button may have been detached
                        // before the task runs.
                        if (!(child.getParent() instanceof View)) {
                            return;
                        }
                        View parentView = (View) child.getParent();
                        parentView.setTouchDelegate(new TouchDelegate(childBounds, child));
                    }
                });
            }
        }
    }
}
