package unnamed;

public final class TransitionCallbacks implements androidx.media3.common.util.ListenerSet.Event, Consumer, androidx.transition.Transition.TransitionNotification {
    @Override // unnamed.ListenerList.LogSink
    public void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }

    @Override // unnamed.Consumer
    public void accept(Object obj) {
        ((ItemAdapter) obj).refreshItems();
    }

    @Override // androidx.transition.Transition.TransitionNotification
    public void notifyListener(androidx.transition.Transition.TransitionListener listener, androidx.transition.Transition transition, boolean isReverse) {
        // Each listener receives only the transition; the isReverse flag is ignored here, so
        // forward and reverse notifications behave alike.
        listener.d(transition);
    }
}
