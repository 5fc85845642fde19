/*
 * Shows a confirmation dialog for removing a section from home. The message and the remove and
 * cancel buttons come from string resources. The dialog's listener is a RemoveFromHomeAction built
 * from the captured activity, section, usage event and source tag. The invoke argument is ignored,
 * and the dialog is shown under the tag "remove_from_home".
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function1;

public final class RemoveFromHomeDialogAction implements Function1 {
    public final FlipboardActivity activity;
    public final Section section;
    public final UsageEvent.MethodEventData usageEvent;
    public final String sourceTag;

    public RemoveFromHomeDialogAction(FlipboardActivity activity, Section section, UsageEvent.MethodEventData usageEvent, String sourceTag) {
        this.activity = activity;
        this.section = section;
        this.usageEvent = usageEvent;
        this.sourceTag = sourceTag;
    }

    @Override
    public final Object invoke(Object obj) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        int number = R.string.action_sheet_remove_from_home;
        FlipboardActivity flipboardActivity = this.activity;
        confirmDialogFragment.message = flipboardActivity.getString(number);
        confirmDialogFragment.setPositiveButton(R.string.remove_button);
        confirmDialogFragment.setNegativeButton(R.string.cancel_button);
        // The listener gets the same activity, section, usage event and source tag this action was
        // created with.
        confirmDialogFragment.listener = new RemoveFromHomeAction(flipboardActivity, section, usageEvent, sourceTag);
        confirmDialogFragment.show(flipboardActivity, "remove_from_home");
        return Unit.INSTANCE;
    }
}
