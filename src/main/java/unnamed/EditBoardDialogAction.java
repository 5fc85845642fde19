/*
 * A callback that ignores its argument and opens the edit board dialog for the captured section.
 * It passes the captured activity, event data and value, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import flipboard.activities.FlipboardActivity;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class EditBoardDialogAction implements Function1 {
    public final FlipboardActivity activity;
    public final Section section;
    public final UsageEvent.MethodEventData eventData;
    public final String value;

    public EditBoardDialogAction(FlipboardActivity flipboardActivity, Section section2, UsageEvent.MethodEventData methodEventData, String str) {
        this.activity = flipboardActivity;
        this.section = section2;
        this.eventData = methodEventData;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The third argument is always false on this path, whatever the input.
        SectionActions.showEditBoardDialog(this.activity, this.section, false, this.eventData, this.value);
        return Unit.INSTANCE;
    }
}
