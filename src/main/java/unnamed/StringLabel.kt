package unnamed

/**
 * Type-tagged wrapper whose string form is just its label.
 */
public class StringLabel<T : Any>(public val label: String) {
    override fun toString(): String = label
}
