/*
 * The action is nullable, so a row may offer none.
 */
package unnamed

/** A list row whose action view runs [onClick] when tapped. */
interface ClickTarget {
    val onClick: (() -> Unit)?
}
