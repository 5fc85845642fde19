/*
 * Contract for items that can be flagged dismissed and asked whether they are.
 */
package unnamed

/** A row the user can dismiss; once dismissed it stays dismissed. */
interface DismissibleItem {
    fun markAsDismissed()

    fun isDismissed(): Boolean
}
