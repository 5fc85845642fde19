package unnamed

import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code failed and reports the throwables.
 */
object CrashReporter2 {

    var enabled = false

    /**
     * Weak keys so the remembered objects can still be garbage collected.
     */
    val reportedThrowables: MutableSet<Any> = Collections.newSetFromMap<Any>(WeakHashMap())

    /**
     * Does nothing unless enabled. The object is held only weakly, so remembering it never keeps
     * it alive.
     */
    fun report(obj: Any, t: Throwable) {
        if (enabled) {
            reportedThrowables.add(obj)
            if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
                com.facebook.internal.instrument.ExceptionAnalyzer.execute(t)
                com.facebook.internal.instrument.InstrumentData.Builder.build(t, com.facebook.internal.instrument.InstrumentData.Type.CrashShield).save()
            }
        }
    }

}
