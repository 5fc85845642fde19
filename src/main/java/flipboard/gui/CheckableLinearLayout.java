/*
 * A LinearLayout that hands its Checkable state to a child, so list rows and similar can be
 * checked as a whole.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import flipboard.core.R;

/**
 * A linear layout whose checked state is the one of its child with the id checkbox.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    public Checkable checkBox;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Found only after inflation, so the Checkable methods need a child with this id that
        // implements Checkable, and must be called after onFinishInflate.
        checkBox = (Checkable) findViewById(R.id.checkbox);
    }

    @Override
    public final boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public final void toggle() {
        checkBox.toggle();
    }
}
