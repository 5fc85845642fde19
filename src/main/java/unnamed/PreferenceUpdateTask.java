/*
 * Function with three variants chosen at construction. Variant 0 sets a preference summary to the
 * current override, or "(No override)" when there is none. Variant 1 posts a comments activity's
 * pending input text to its section as the current user. A RefreshOnChangeListener wrapping the
 * view model observes the post. Any other variant returns the current value of a FeatureToggle's
 * enabled state.
 */
package unnamed;

import kotlin.Unit;
import androidx.preference.Preference;

import flipboard.service.FlapClient;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

public final class PreferenceUpdateTask implements Function0 {
    public final int variant;

    public final Object target;

    public PreferenceUpdateTask(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                Unit unit = Unit.INSTANCE;
                Preference this_run = (Preference) obj;
                DebugSettings.Companion companion = DebugSettings.Companion;
                String override = OverrideStore.INSTANCE.getOverride();
                if (override == null) {
                    override = "(No override)";
                }
                this_run.setSummary(override);
                return unit;
            case 1:
                CommentsViewModel viewModel = ((CommentsActivity) obj).getViewModel();
                Section section = ((CommentsActivity) obj).section;
                // getClass checks throw NullPointerException on a missing section, manager or user
                // id before anything is posted.
                section.getClass();
                FlipboardManager flipboardManager = FlipboardManager.instance;
                flipboardManager.getClass();
                String id = flipboardManager.getCurrentUser().uid;
                id.getClass();
                String str = (String) viewModel.inputText.getValue();
                // A null input posts nothing, but an empty string is still posted.
                if (str != null) {
                    section.postComment(str, id, (FlapClient.Observer) new RefreshOnChangeListener(viewModel));
                }
                return Unit.INSTANCE;
            default:
                // The stored value must be a Boolean, or the cast throws ClassCastException.
                return (Boolean) ((FeatureToggle) obj).enabled.getValue();
        }
    }
}
