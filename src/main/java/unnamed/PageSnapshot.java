/*
 * Immutable value type for a page snapshot; AutoValue generates the implementation, including
 * equals, hashCode and toString, from these abstract getters.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class PageSnapshot {
    public abstract SnapshotSource getSource();

    public abstract List<SnapshotItem> getItems();

    public abstract Integer getPosition();

    public abstract String getTitle();

    public abstract SnapshotRange getRange();

    public abstract long getStartTime();

    public abstract long getEndTime();
}
