/*
 * Registers a Compose back handler. BackHandler looks for an owner in a fixed order: a
 * navigation-event owner from the composition local and then from the view tree, a back-pressed
 * owner from its local and then from the view tree, and last the Context chain. With no owner
 * found, it logs an error and registers nothing. Otherwise it remembers the dispatchers for each
 * owner and the callbacks for each dispatcher pair and call site, then runs effects that push the
 * latest onBack, apply enabled and register the callbacks. The SampleStream methods always report
 * ready and return fixed values.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.navigationevent.R

class NavigationBackHandler: SampleStream {


    override fun isReady(): Boolean { return true }


    override fun maybeThrowError() { }


    /**
     * Ignores the format holder and flags; each call sets the buffer flags to the same value,
     * returns the same constant and writes no data.
     */
    override fun readData(formatHolder: FormatHolder?, buffer: DecoderInputBuffer, readFlags: Int): Int {
        buffer.flags = 0x4
        return -4
    }


    /**
     * Skips nothing, for any position.
     */
    override fun skipData(position: Long) = 0


    companion object {
        @Composable
        @JvmStatic
        public fun BackHandler(
            enabled: Boolean = true,

            onBack: () -> Unit
        ) {
            // A navigation event owner is preferred; the back-pressed owner is the fallback.
            var owner: Any? = NavigationOwnerLocals.local.current ?: findNavigationOwner(LocalView.current)

            if (owner == null) {
                owner = BackPressedOwnerLocals.local.current ?: findBackPressedOwner(LocalView.current)
            }

            if (owner == null) {
                owner = findContextOwner(LocalContext.current)
            }


            if (owner == null) {
                Logger.main.error("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner "+
                    "and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. "+
                    "Please provide one of the two.")
                return
            }

            // Safe casts let one owner fill both fields if it implements both interfaces;
            // otherwise one field is null.
            val dispatchers = remember(owner) {
                BackDispatchers(
                    (owner as? NavigationEventDispatcherOwner)?.navigationEventDispatcher,
                    (owner as? OnBackPressedDispatcherOwner)?.onBackPressedDispatcher
                )
            }

            val compositeKey = currentCompositeKeyHashCode
            // Keyed on the composite key hash, so each call site gets its own callback object and
            // keeps it across recompositions.
            val callbacks = remember(dispatchers, compositeKey) {
                BackCallbacks(BackInputHandler(owner, compositeKey)).also { it.action = DefaultBackAction(0) }
            }

            // SideEffect runs after each successful composition, so the callbacks always carry the
            // newest onBack lambda.
            SideEffect(remember(callbacks, onBack) { OnBackUpdater(1, callbacks, onBack) })

            // Runs again whenever enabled or the callbacks change, so toggling enabled needs no
            // new registration.
            KeyedDisposableEffect(enabled, callbacks, null, remember(callbacks, enabled) { CallbackEnabler(callbacks, enabled) })

            // A new owner gives new dispatchers, so the old registration is disposed and a new one
            // is made.
            DisposableEffect(dispatchers, callbacks, remember(dispatchers, callbacks) { CallbackRegistration(0, dispatchers, callbacks) })
        }


        private fun findNavigationOwner(view: View?): NavigationEventDispatcherOwner? {
            var current: View? = view
            while (current != null) {
                val tag = current.getTag(R.id.view_tree_navigation_event_dispatcher_owner)
                if (tag is NavigationEventDispatcherOwner)
                    return tag

                // Also follows disjoint parents; the walk ends when the parent is not a View, as
                // at the root.
                current = current.getParentOrViewTreeDisjointParent() as? View
            }

            return null
        }


        private fun findBackPressedOwner(view: View?): OnBackPressedDispatcherOwner? {
            var current: View? = view
            while (current != null) {
                val tag = current.getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner)
                if (tag is OnBackPressedDispatcherOwner)
                    return tag

                current = current.getParentOrViewTreeDisjointParent() as? View
            }

            return null
        }


        private fun findContextOwner(context: Context?): OnBackPressedDispatcherOwner? {
            var current: Context? = context
            while (current != null) {
                // Only ContextWrapper layers are unwrapped; the first context that is not a
                // wrapper ends the search with null, even if it implements the owner interface.
                if (current !is ContextWrapper)
                    return null

                if (current is OnBackPressedDispatcherOwner)
                    return current

                current = current.baseContext
            }

            return null
        }
    }
}
