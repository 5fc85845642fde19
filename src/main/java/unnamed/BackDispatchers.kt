package unnamed

class BackDispatchers(
    val navigationDispatcher: EventDispatcher?,
    val backPressedDispatcher: BackPressDispatcher?,
) {
    init {
        // The elvis is non-null if either dispatcher is; both null throws
        // IllegalArgumentException.
        require((navigationDispatcher ?: backPressedDispatcher) != null) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }
}
