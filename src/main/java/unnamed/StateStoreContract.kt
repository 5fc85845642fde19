package unnamed

/**
 * Adds no members of its own to StateContainer.Entry.
 */
interface StateStoreContract<S> : StateContainer.Entry<S>
