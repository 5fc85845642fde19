/*
 * Holds the back-navigation dispatchers, either of which alone may be null.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher
import androidx.navigationevent.NavigationEventDispatcher

class BackDispatchers(
    val navigationDispatcher: NavigationEventDispatcher?,
    val backPressedDispatcher: OnBackPressedDispatcher?,
) {
    init {
        // Construction throws IllegalArgumentException only when both dispatchers are null.
        require((navigationDispatcher ?: backPressedDispatcher) != null) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }
}
