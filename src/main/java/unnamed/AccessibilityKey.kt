/*
 * Pairs a name with a function that merges two values, plus an overwrite flag that starts false.
 */
package unnamed

class AccessibilityKey<T> constructor(
    val name: String,
    val merger: Function2<T, T, T>,
) {
    var overwrite: Boolean = false

    constructor(name: String) : this(name, DefaultMerger as Function2<T, T, T>)

    /**
     * The Int is ignored; this form only turns overwrite on.
     */
    constructor(name: String, i: Int) : this(name) {
        overwrite = true
    }

    constructor(name: String, overwrite: Boolean, merger: Function2<T, T, T>) : this(name, merger) {
        this.overwrite = overwrite
    }

    override fun toString(): String = "AccessibilityKey: $name"
}
