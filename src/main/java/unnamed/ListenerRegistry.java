/*
 * Registry that records, under the ResumeEventFilter class, the executor on which each listener is
 * to be called. register uses the executor given at construction, and registerOn takes one
 * explicitly. Registration holds this object's monitor, so creating the inner ConcurrentHashMap
 * the first time cannot race.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements ListenerSource, ExecutorSource {
    public final HashMap listeners;
    public ArrayDeque pending;

    public final Executor executor;

    public ListenerRegistry(Executor executor) {
        HashMap hashMap = new HashMap();
        this.listeners = hashMap;
        this.pending = new ArrayDeque();
        this.executor = executor;
    }

    @Override
    public final void register(ResumeCallback listener) {
        registerOn(this.executor, listener);
    }

    @Override
    public final void registerOn(Executor executor, EventCallback listener) {
        synchronized (this) {
            // A null executor throws NullPointerException here, before anything is stored.
            executor.getClass();
            if (!this.listeners.containsKey(ResumeEventFilter.class)) {
                this.listeners.put(ResumeEventFilter.class, new ConcurrentHashMap());
            }
            ConcurrentHashMap handlers = (ConcurrentHashMap) this.listeners.get(ResumeEventFilter.class);
            // Registering the same listener again replaces its executor, so each listener keeps
            // one entry.
            handlers.put(listener, executor);
        }
    }
}
