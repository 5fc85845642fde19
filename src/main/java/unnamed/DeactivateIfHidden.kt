/*
 * Callback that deactivates the holder's session, if there is one, whenever its visible state
 * reads false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DeactivateIfHidden(
    val holder: ActivationHost.Entry
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        if (!this.holder.visibleState.value) {
            this.holder.session?.deactivate()
        }
    }
}
