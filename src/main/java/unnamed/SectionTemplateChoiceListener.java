/*
 * Dialog click handler that maps the chosen option to a forced page template and then reports the
 * chosen text to a callback.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.gui.section.PageLayouts;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SectionTemplateChoiceListener implements DialogInterface.OnClickListener {

    public final String[] options;

    public final Function1 callback;

    public SectionTemplateChoiceListener(String[] strings, Function1 action) {
        this.options = strings;
        this.callback = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        final String[] array = this.options;
        String s = array[i];
        // The literal (Not forced) clears the forced template; any other text is looked up by name
        // before the callback runs.
        PageLayouts.INSTANCE.setForcedTemplate(Intrinsics.areEqual(s, "(Not forced)") ? null : FlipboardManager.instance.getPageTemplate(s));
        callback.invoke(s);
    }

}
