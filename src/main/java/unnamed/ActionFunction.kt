/*
 * Shared function objects that each take one untyped argument, cast it to the type they expect and
 * return Unit. A null or wrong-typed argument makes the cast throw before any work is done.
 */
package unnamed

import kotlin.reflect.KProperty

abstract class ActionFunction : (Any?) -> Any? {
    companion object {
        @JvmField
        val CloseIfOpenAction: ActionFunction = object : ActionFunction() {
            override fun invoke(p1: Any?): Any? {
                val session = p1 as FlipSession
                // The open check leaves a session that is already closed alone, so running this
                // action twice is harmless.
                if (session.isOpen()) {
                    FlipSession.close(session, false, 7)
                }
                return Unit
            }
        }
        @JvmField
        val NoopAction: ActionFunction = object : ActionFunction() {
            override fun invoke(p1: Any?): Any? {
                val value = (p1 as HeaderState).value
                return Unit
            }
        }
        @JvmField
        val SetKeyAction: ActionFunction = object : ActionFunction() {
            override fun invoke(p1: Any?): Any? {
                val receiver = p1 as HostTarget
                val properties: Array<KProperty<Any?>> = AccessibilityKeys.properties
                val key = AccessibilityKey.flagKey
                receiver.set(key, Unit)
                return Unit
            }
        }
    }
}
