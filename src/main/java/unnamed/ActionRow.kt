package unnamed

/**
 * A row whose action runs [onClick] when tapped.
 */
class ActionRow(@JvmField val onClick: () -> Unit)
