/*
 * Holds a shared atomic counter starting at zero, plus an extension that adds the given action to
 * a Modifier through semantics with false as the first argument.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import java.util.concurrent.atomic.AtomicInteger

object CounterModifiers {
    @JvmField
    val counter = AtomicInteger(0)

    fun Modifier.withCallback(action: (Any?) -> Unit): Modifier {
        return this.semantics(false, action)
    }
}
