/*
 * Toggles a view's selected state on click and mirrors the new state in a label color, a summary
 * string and a callback.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import flipboard.core.R;
import kotlin.jvm.functions.Function1;

public final class SelectionToggleListener
implements View.OnClickListener {
    public final View view;
    public final TextView label;
    public final Context context;
    public final TextView summary;
    public final int selectedTextRes;
    public final int unselectedTextRes;
    public final Function1 callback;

    public SelectionToggleListener(View view, TextView textView, Context context, TextView textView2, int n, int n2, Function1 function1) {
        this.view = view;
        this.label = textView;
        this.context = context;
        this.summary = textView2;
        this.selectedTextRes = n;
        this.unselectedTextRes = n2;
        this.callback = function1;
    }

    @Override
    public final void onClick(View view) {
        int n;
        View target = this.view;
        // The flip happens first, so every later step reads the new state.
        target.setSelected(!target.isSelected());
        boolean bl = target.isSelected();
        Context context = this.context;
        // Selected uses the brand red color; unselected falls back to the theme's primary text
        // color.
        if (bl) {
            n = ContextCompat.getColor(context, R.color.brand_red);
        } else {
            n = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context);
        }
        this.label.setTextColor(n);
        // The summary switches between the two string resources given at construction.
        String string = context.getResources().getString(bl ? this.selectedTextRes : this.unselectedTextRes);
        this.summary.setText(string);
        // The callback gets the new state as a boxed Boolean.
        this.callback.invoke(bl);
    }
}
