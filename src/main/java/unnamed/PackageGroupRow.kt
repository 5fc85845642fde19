/*
 * Implementers answer isGrouped for each instance; how they decide is not fixed here.
 */
package unnamed

/** A row that may sit inside a package group. */
interface PackageGroupRow {
    fun isGrouped(): Boolean
}
