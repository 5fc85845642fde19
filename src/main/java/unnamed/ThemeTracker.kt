/*
 * Holds an index, three empty lists, and the labels of ThemeOption.themes, captured in order once
 * at construction.
 */
package unnamed

class ThemeTracker(var index: Int) {
    val pendingItems = arrayListOf<Any>()
    val listeners = arrayListOf<Any>()
    val children = arrayListOf<Any>()
    val names: List<String>

    constructor() : this(0)

    init {
        // Throws if themes.get() is not an iterable of ThemeOption.
        names = (ThemeOption.themes.get() as Iterable<ThemeOption>).map { it -> it.label() }
    }
}
