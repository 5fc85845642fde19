/*
 * Gives the layout references in scope as a read-only list; where the list comes from is up to the
 * implementing class.
 */
package unnamed

interface DensityScope {
    val references: List<LayoutReference>
}
