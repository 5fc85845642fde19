/*
 * Stores analytics events in a persisted EventStore. Each call loads the store, adds snapshots of
 * the given batches and saves the store back. Both methods synchronize on the object so their
 * load, modify and save cycles don't interleave. CrashShieldHandler handles any throwable, and
 * once the class is flagged as crashing, both methods return at once.
 */
package unnamed

object AnalyticsTracker2 {
    @JvmStatic
    @Synchronized
    fun logEvent(key: AppKey, batch: EventBatch) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(AnalyticsTracker2::class.java)) return
        try {
            val store = EventStore.load()
            store.addEvents(key, batch.snapshot())
            EventStore.save(store)
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, AnalyticsTracker2::class.java)
        }
    }

    @JvmStatic
    @Synchronized
    fun logEvents(events: EventCollection) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(AnalyticsTracker2::class.java)) return
        try {
            val store = EventStore.load()
            for (key in events.keys()) {
                // Each key's batch is read under the collection's lock. A key missing from
                // stateMap throws before save, so nothing from this call is stored.
                val batch = synchronized(events) { events.stateMap[key] }
                    ?: throw IllegalStateException("Required value was null.")
                store.addEvents(key, batch.snapshot())
            }
            EventStore.save(store)
        } catch (e: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, AnalyticsTracker2::class.java)
        }
    }


}
