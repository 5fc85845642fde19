/*
 * A zero-argument function object that keeps a reference to its owner and does nothing when
 * invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ActionWithoutArgs(val owner: Any) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
