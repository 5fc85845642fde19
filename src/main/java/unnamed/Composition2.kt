package unnamed

interface Composition2 : CompositionBase {
    /**
     * The content lambda receives the composer and an Int argument.
     */
    fun setContent(content: (ContentComposer, Int) -> Unit)

    fun deactivate()
}
