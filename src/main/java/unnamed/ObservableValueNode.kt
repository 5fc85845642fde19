package unnamed

class ObservableValueNode(ignored: Int) : lj8.c(), EventHandler {
    constructor() : this(0) {
        throw NullPointerException()
    }

    /**
     * Fires only on a change, so the first event always fires. onValueChange must be assigned
     * before then.
     */
    override fun onEvent(newValue: ColorValue) {
        if (value != newValue) {
            value = newValue
            onValueChange.invoke(newValue)
        }
    }

    lateinit var onValueChange: (ColorValue) -> Unit
    var value: ColorValue? = null
}
