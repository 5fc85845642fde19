package unnamed

class ViewStateHolder : AbstractContextElement(KEY) {
    var visible: Boolean = false

    /**
     * The single KEY instance identifies this holder in the context.
     */
    class ViewStateKey : Context2.Key<ViewStateHolder>

    companion object {
        val KEY = ViewStateKey()
    }
}
