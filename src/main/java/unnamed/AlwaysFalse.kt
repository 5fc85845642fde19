/*
 * Singleton zero-argument function whose invoke returns false on every call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object AlwaysFalse : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
