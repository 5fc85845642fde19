/*
 * Adapter that lets a LifecycleObserverBase receive lifecycle events. The constructor looks up the
 * observer's class in the shared ObserverInfoCache and builds its handler table on a miss.
 * onStateChanged then forwards each event to the handlers registered for that event, followed by
 * those registered for ON_ANY.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

@Deprecated
public final class DeprecatedLifecycleObserver implements StateListener {
    public final Object target;
    public final ObserverInfoCache.EventHandlers eventInfo;

    public DeprecatedLifecycleObserver(LifecycleObserverBase observer) {
        this.target = observer;
        ObserverInfoCache infoCache = ObserverInfoCache.sharedInstance;
        Class<?> cls = observer.getClass();
        ObserverInfoCache.EventHandlers handlers = (ObserverInfoCache.EventHandlers) infoCache.cache.get(cls);
        this.eventInfo = handlers == null ? infoCache.createInfo(cls, null) : handlers;
    }

    @Override
    public final void onStateChanged(LifecycleHolder source, LifecycleState.Event event) {
        ObserverInfoCache.EventHandlers handlers = this.eventInfo;
        HashMap map = handlers.eventHandlers;
        List list = (List) map.get(event);
        Object obj = this.target;
        ObserverInfoCache.EventHandlers.invokeCallbacks(list, source, event, obj);
        // ON_ANY handlers run after the specific ones, and they receive the actual event rather
        // than ON_ANY.
        ObserverInfoCache.EventHandlers.invokeCallbacks((List) map.get(LifecycleState.Event.ON_ANY), source, event, obj);
    }
}
