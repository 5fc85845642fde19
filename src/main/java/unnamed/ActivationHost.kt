/*
 * Entry pairs a Compose visibility State with an optional Session that can be deactivated.
 */
package unnamed

import androidx.compose.runtime.State

interface ActivationHost {
    interface Entry {
        val visibleState: State<Boolean>
        val session: Session?
    }

    interface Session {
        fun deactivate()
    }
}
