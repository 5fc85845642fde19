/*
 * Text field for search input that can show a clear icon as its right compound drawable. The
 * constructor reads the font weight and the inverted and showClearButton flags from XML, adds a
 * ClearButtonTextWatcher and registers the view itself as its touch listener. A listener that
 * callers pass to setOnTouchListener is stored and called from onTouch instead of replacing it.
 * updateClearVisibility adds or removes the icon depending on whether the text is empty, and
 * updateClearIcon loads the normal and pressed drawables on first use. onTouch hit-tests the icon
 * area: it shows the pressed icon on ACTION_DOWN and clears the text on any other action.
 */
package flipboard.gui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import flipboard.service.FlipboardManager;

import unnamed.BaseEditText;
import unnamed.DisplayConfig;
import unnamed.FontStyledView;
import unnamed.ClearButtonTextWatcher;

public class FLSearchEditText extends BaseEditText
        implements FontStyledView, View.OnTouchListener {

    public Drawable clearIconDown, clearIcon;
    public boolean showClearButton;
    public boolean inverted;
    /**
     * Computed once from 11f through DisplayConfig.dpToPx. It is the gap between the text and the
     * icon, and it also widens the vertical hit band in onTouch.
     */
    public final int iconPadding = DisplayConfig.dpToPx(11f, getContext());
    /**
     * Set through the overridden setOnTouchListener. onTouch passes every event to it after its
     * own hit test and returns its result.
     */
    public View.OnTouchListener touchListener;

    public FLSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TextPaint paint = getPaint();
        DisplayConfig.setupPaint(paint);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, flipboard.core.R.styleable.FLTextView);
            String fontWeightAttr = a.getString(flipboard.core.R.styleable.FLTextView_fontweight);
            // With no explicit fontweight attribute, the weight falls back to normal. Either of
            // the two raw android:textStyle values checked below switches it to bold.
            if (fontWeightAttr == null) {
                fontWeightAttr = "normal";
                String textStyleAttr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
                if (textStyleAttr != null && (textStyleAttr.equals("0x1") || textStyleAttr.equals("0x3"))) {
                    fontWeightAttr = "bold";
                }
            }
            // The typeface lookup goes through FlipboardManager, so it is skipped while
            // isInEditMode reports a layout preview.
            if (!isInEditMode()) {
                setTypeface(FlipboardManager.instance.getTypeface(fontWeightAttr));
            }
            a.recycle();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, flipboard.core.R.styleable.FLEditText);
            inverted = typedArray.getBoolean(flipboard.core.R.styleable.FLEditText_inverted, false);
            showClearButton = typedArray.getBoolean(flipboard.core.R.styleable.FLEditText_showClearButton, false);
            typedArray.recycle();
        }

        addTextChangedListener(new ClearButtonTextWatcher(this));

        // Calls the superclass directly because the overridden setOnTouchListener only stores its
        // argument. This registration is what routes every touch through onTouch.
        super.setOnTouchListener(this);

        // Runs after the flags have been read. With showClearButton false it returns at once, so
        // the clear icon appears only when XML enabled it.
        updateClearVisibility();

        if (getImeActionId() == EditorInfo.IME_NULL) {
            //only add search if there is no ime action id in the xml
            setImeActionLabel(getResources().getString(flipboard.core.R.string.add_more_search_title), EditorInfo.IME_ACTION_SEARCH);
        }

    }


    /**
     * The first call loads both drawables, chosen by inverted, and gives each square bounds of the
     * normal icon's intrinsic height. For example, a height of 48 gives 0,0,48,48. Each call then
     * puts the pressed or normal version on the right side and keeps the other three sides.
     */
    public final void updateClearIcon(boolean down) {
        int size = 0;
        if (clearIcon == null) {
            Resources res = getResources();
            clearIcon = res.getDrawable(inverted ? flipboard.core.R.drawable.input_clear : flipboard.core.R.drawable.icon_clear, null);

            size = clearIcon.getIntrinsicHeight();
            clearIcon.setBounds(0, 0, size, size);

            clearIconDown = res.getDrawable(inverted ? flipboard.core.R.drawable.input_clear_down : flipboard.core.R.drawable.icon_clear_down, null);
            clearIconDown.setBounds(0, 0, size, size);
        }

        setCompoundDrawablePadding(iconPadding);
        Drawable[] curDrawables = getCompoundDrawables();

        Drawable image = down ? clearIconDown : clearIcon;
        setCompoundDrawables(curDrawables[0], curDrawables[1], image, curDrawables[3]);

    }

    public void setKeyBoardCloseListener(KeyboardCloseListener listener) {

    }

    /**
     * Does nothing unless showClearButton is set. Empty text removes the right drawable. Any text
     * installs the normal icon through updateClearIcon, which also covers the first load.
     */
    public final void updateClearVisibility() {
        if (!showClearButton) {
            return;
        }
        String currentTextContent = getText().toString();
        if (currentTextContent.equals("")) {
            Drawable[] currentCompoundDrawables = getCompoundDrawables();
            setCompoundDrawables(
                    currentCompoundDrawables[0],
                    currentCompoundDrawables[1],
                    null,
                    currentCompoundDrawables[3]);
        } else {
            updateClearIcon(false);
        }
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return super.onKeyPreIme(keyCode, event);
    }


    @Override
    public final boolean onTouch(View view, MotionEvent mev) {

        // Index 2 is the right drawable. When it is null the icon is hidden, so no hit test runs.
        final Drawable x = getCompoundDrawables()[2];
        if (x != null) {
            // The hit area starts at the icon's left edge inside the right padding. Vertically it
            // is a band of icon height plus iconPadding, centered on the view. For example, height
            // 100, icon 48 and padding 30 accept y between 11 and 89, using integer division.
            int start = (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (mev.getX() > start && (mev.getY() > (
                    (getHeight() - clearIcon.getIntrinsicHeight() - iconPadding) / 2)) && (mev.getY() < ((getHeight() + clearIcon.getIntrinsicHeight() + iconPadding) / 2))) {

                // ACTION_DOWN inside the area shows the pressed icon. Any other action there, such
                // as a move or an up, clears the text.
                if (mev.getAction() == MotionEvent.ACTION_DOWN) {
                    updateClearIcon(true);
                } else {
                    this.setText("");
                }
            }
        }
        // With no stored listener this returns false, so the EditText keeps handling the event
        // itself.
        return touchListener != null && touchListener.onTouch(view, mev);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public interface KeyboardCloseListener {
    }
}
