/*
 * Serves two roles, chosen by the constructor. As a media3 listener event, it forwards a video
 * size change with its event time to an AnalyticsListener. As an Rx Action, it advances a
 * SectionPaginator. payload holds either the VideoSize or the paginator, so calling the method for
 * the other role fails with a ClassCastException.
 */
package unnamed;

import flipboard.gui.section.SectionPaginator;

public final class SectionRunnable implements androidx.media3.common.util.ListenerSet.Event, io.reactivex.rxjava3.functions.Action {

    public final Object payload;
    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime;

    @Override
    public void invoke(Object listener) {
        androidx.media3.common.VideoSize event = (androidx.media3.common.VideoSize) payload;
        androidx.media3.exoplayer.analytics.AnalyticsListener sessionEventListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) listener;
        sessionEventListener.onVideoSizeChanged(eventTime, event);
        int code = event.width;
    }

    // Used when this object serves as a SessionCallback
    @Override
    public void run() {
        // In this role payload must be the SectionPaginator given to the second constructor.
        SectionPaginator sectionPaginator = (SectionPaginator) payload;
        if (sectionPaginator.section.isFetching()) {
            sectionPaginator.fillPages(1);
        } else {
            SectionPaginator.refreshPageLimit(sectionPaginator);
        }
    }

    // LogSink Constructor
    public SectionRunnable(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, androidx.media3.common.VideoSize event) {
        this.eventTime = eventTime;
        payload = event;
    }

    // Runnable Constructor
    public SectionRunnable(SectionPaginator sectionPaginator) {
        // eventTime is not used in the paginator role, so null is stored.
        eventTime = null;
        payload = sectionPaginator;
    }

}
