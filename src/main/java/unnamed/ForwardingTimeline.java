/*
 * Base class for Timeline wrappers that pass every query shown here straight to a wrapped
 * Timeline. The window navigation and count methods are final, so subclasses can change only the
 * period lookups (getIndexOfPeriod, getPeriod, getUidOfPeriod) and getWindow. Any such override
 * must stay consistent with the counts and indices, which still come unchanged from the wrapped
 * timeline.
 */
package unnamed;

import androidx.media3.common.Timeline;

public abstract class ForwardingTimeline extends Timeline {
    /**
     * Wrapped timeline; it answers every query that a subclass does not override.
     */
    public final Timeline timeline;

    public ForwardingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public final int getFirstWindowIndex(boolean flag) {
        return this.timeline.getFirstWindowIndex(flag);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final int getLastWindowIndex(boolean flag) {
        return this.timeline.getLastWindowIndex(flag);
    }

    @Override
    public final int getNextWindowIndex(int index, int mode, boolean flag) {
        return this.timeline.getNextWindowIndex(index, mode, flag);
    }

    @Override
    public Timeline.Period getPeriod(int index, Timeline.Period period, boolean flag) {
        return this.timeline.getPeriod(index, period, flag);
    }

    @Override
    public final int getPeriodCount() {
        return this.timeline.getPeriodCount();
    }

    @Override
    public final int getPreviousWindowIndex(int index, int mode, boolean flag) {
        return this.timeline.getPreviousWindowIndex(index, mode, flag);
    }

    @Override
    public Object getUidOfPeriod(int index) {
        return this.timeline.getUidOfPeriod(index);
    }

    @Override
    public Timeline.Window getWindow(int index, Timeline.Window window, long position) {
        return this.timeline.getWindow(index, window, position);
    }

    @Override
    public final int getWindowCount() {
        return this.timeline.getWindowCount();
    }
}
