/*
 * Function object that runs the deferred callback and then opens the board topic customizer for
 * the section, carrying the given usage event data. It always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function0;

/**
 * The deferred callback always runs before the topic customizer is shown for the section. The
 * screen is opened with the fast_section_switcher source.
 */
public final class SectionSwitchAction implements Function0 {

    public final DeferredAction callback;
    public final FlipboardActivity activity;
    public final Section section;
    public final UsageEvent.MethodEventData eventData;

    public SectionSwitchAction(DeferredAction root, FlipboardActivity activity, Section section, UsageEvent.MethodEventData methodEventData) {
        this.callback = root;
        this.activity = activity;
        this.section = section;
        this.eventData = methodEventData;
    }

    @Override
    public final Object invoke() {
        // If this callback throws, the customizer is never shown.
        this.callback.invoke();
        FlipboardActivity activity = this.activity;
        Section section = this.section;
        // The completion lambda ignores the saved value, so nothing here reacts to the result of
        // the customizer.
        BoardTopicCustomizer.Launcher.showWithDefaults(activity, section, this.eventData, "fast_section_switcher", saved -> Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
