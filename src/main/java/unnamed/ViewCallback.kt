package unnamed

/**
 * Callback kept with a [ViewInfo].
 */
interface ViewCallback
