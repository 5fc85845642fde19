package unnamed;

import flipboard.gui.section.SectionPaginator;

public final class SectionRunnable implements androidx.media3.common.util.ListenerSet.Event, SessionCallback {

    public final Object payload;

    @Override
    public void invoke(Object listener) {
        TimelineEvent event = (TimelineEvent) payload;
        androidx.media3.exoplayer.analytics.AnalyticsListener sessionEventListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) listener;
        sessionEventListener.onTimelineEvent(event);
        // Read but unused; the listener has already received the event.
        int code = event.code;
    }

    // Used when this object serves as a SessionCallback
    @Override
    public void run() {
        SectionPaginator sectionPaginator = (SectionPaginator) payload;
        // While the section is still loading one more page is filled; otherwise the page limit is
        // recomputed.
        if (sectionPaginator.section.isLoading) {
            sectionPaginator.fillPages(1);
        } else {
            SectionPaginator.refreshPageLimit(sectionPaginator);
        }
    }

    // LogSink Constructor
    public SectionRunnable(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, TimelineEvent event) {
        payload = event;
    }

    // Runnable Constructor
    public SectionRunnable(SectionPaginator sectionPaginator) {
        payload = sectionPaginator;
    }

}
