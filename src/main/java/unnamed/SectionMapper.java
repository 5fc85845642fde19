/*
 * Function whose kind picks one of three mappings: a staleness test for a section, starting usage
 * tracking for an application, or converting a dimension value to an Integer.
 */
package unnamed;

import android.app.Application;

import flipboard.service.Section;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SectionMapper implements Function1 {
    public final int kind;
    public SectionMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Section section = (Section) obj;
                long currentTimeMillis = System.currentTimeMillis();
                Long lastUpdateTime = section.meta.getLastUpdateTime();
                // A section is stale after 900000 ms, which is 15 minutes. A section never updated
                // counts its last update as 0, so it is always stale.
                return currentTimeMillis - (lastUpdateTime != null ? lastUpdateTime.longValue() : 0L) > 900000L;
                case 1:
                final Application application = (Application) obj;
                FlipboardUsageManager.init(application);
                return Unit.INSTANCE;
            default:
                // The int cast drops any fraction.
                return Integer.valueOf((int) ((DimensionValue) obj).value);
        }
    }
}
