package unnamed

/**
 * Content can be set, pending work checked, and the composition disposed; isDisposed reports the
 * last of these.
 */
interface CompositionHandle {
    val isDisposed: Boolean

    val hasPendingWork: Boolean

    fun setContent(content: TwoArgFunction<in ContentComposer, in Int, UnitValue>)

    fun dispose()
}
