/*
 * Orders SortableEntry values so that a null sort key comes first. Crash-shield handling returns 0
 * (equal) when the class is flagged as crashing or when any error is thrown.
 */
package unnamed;

import java.util.Comparator;

public final class NullableLongComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        SortableEntry page = (SortableEntry) o1;
        SortableEntry other = (SortableEntry) o2;
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(ComparatorHost.class)) {
            return 0;
        }
        try {
            if (page.sortKey == null) {
                return other.sortKey == null ? 0 : -1;
            }
            if (other.sortKey == null) {
                return 1;
            }
            // The keys are passed as (other, page), which reverses the order of the two entries.
            return RuntimeChecks.compare(other.sortKey, page.sortKey);
        } catch (Throwable e) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, ComparatorHost.class);
            return 0;
        }
    }
}
