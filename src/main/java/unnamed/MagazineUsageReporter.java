/*
 * A Kotlin one-argument function that, when invoked, opens the delete-section dialog for a
 * section. It passes along the activity, the usage event data, the origin and the magazine's
 * target. Its argument is ignored and it always returns Unit.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.model.Magazine;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MagazineUsageReporter implements Function1 {

    public final FlipboardActivity activity;
    public final Section section;
    public final UsageEvent.MethodEventData eventData;
    public final String origin;
    public final Magazine magazine;

    public MagazineUsageReporter(
            FlipboardActivity activity,
            Magazine magazine,
            Section section,
            UsageEvent.MethodEventData eventData,
            String origin) {
        this.activity = activity;
        this.section = section;
        this.eventData = eventData;
        this.origin = origin;
        this.magazine = magazine;
    }

    @Override
    public final Object invoke(Object result) {
        // The target is read from the magazine each time this is invoked; it is not captured at
        // construction.
        String magazineTarget = magazine.magazineTarget;
        MagazineHelper.showDeleteSectionDialog(activity, section, this.eventData, origin, magazineTarget);
        return Unit.INSTANCE;
    }
}
