/*
 * Toggles a TextView's selected state on each click, swaps its label to match, and reports the new
 * state to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import flipboard.core.R;
import kotlin.jvm.functions.Function1;

public final class MuteToggleListener implements View.OnClickListener {
    public final TextView textView;
    public final Context context;
    public final Function1 onToggle;

    public MuteToggleListener(TextView textView, Context context, Function1 onToggle) {
        this.textView = textView;
        this.context = context;
        this.onToggle = onToggle;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.textView;
        textView.setSelected(!textView.isSelected());
        // The label follows the state after the toggle: selected shows the unmute string, and
        // unselected shows the hide_confirm_button string.
        textView.setText(this.context.getString(textView.isSelected() ? R.string.unmute : R.string.hide_confirm_button));
        Function1 function1 = this.onToggle;
        // A null callback is allowed; the view still toggles.
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(textView.isSelected()));
        }
    }
}
