/*
 * When invoked, runs the onConfirm callback first and then shows a confirmation dialog titled with
 * the remove-from-home text and carrying remove and cancel buttons. The dialog's listener is a
 * RemoveFromHomeAction built from the same activity, section, event data and tag, and the dialog
 * is shown under the tag "remove_from_home".
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveFromHomeDialog implements Function0<Unit> {
    public final Function0<Unit> onConfirm;
    public final FlipboardActivity activity;
    public final Section section;
    public final String tag;
    public final UsageEvent.MethodEventData eventData;

    @Override
    public final Unit invoke() {
        // onConfirm runs before the dialog appears, so it runs whether or not the user later
        // confirms.
        this.onConfirm.invoke();

        ConfirmDialogFragment dialog = new ConfirmDialogFragment();

        FlipboardActivity activity = this.activity;
        String title = activity.getString(R.string.action_sheet_remove_from_home);
        dialog.title = title;

        dialog.setPositiveButton(R.string.remove_button);

        dialog.setNegativeButton(R.string.cancel_button);

        // RemoveFromHomeAction takes eventData before tag, which differs from the order of the
        // fields here.
        dialog.listener = new RemoveFromHomeAction(activity, this.section, this.eventData, this.tag);

        dialog.show(activity, "remove_from_home");
        return Unit.INSTANCE;
    }

    /**
     * The parameters are ordered with eventData before tag, unlike the field declarations, so
     * callers must follow this order.
     */
    public RemoveFromHomeDialog(Function0<Unit> onConfirm, FlipboardActivity activity, Section section, UsageEvent.MethodEventData eventData, String tag) {
        this.onConfirm = onConfirm;
        this.activity = activity;
        this.section = section;
        this.tag = tag;
        this.eventData = eventData;
    }
}
