package unnamed;

import android.content.DialogInterface;

import flipboard.gui.section.PageLayouts;
import flipboard.service.FlipboardManager;

/**
 * Debug picker that forces the page template used by PageLayouts.
 */
public final class SectionTemplateChoiceListener implements DialogInterface.OnClickListener {

    public final String[] options;

    public final SelectionCallback callback;

    public SectionTemplateChoiceListener(String[] strings, SelectionCallback action) {
        this.options = strings;
        this.callback = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        final String[] array = this.options;
        String s = array[i];
        // "(Not forced)" clears the override by setting it to null. Any other label is looked up
        // as a template name.
        PageLayouts.forcedTemplate = Checks.areEqual(s, "(Not forced)") ? null : FlipboardManager.getPageTemplate(s);
        callback.invoke(s);
    }

}
