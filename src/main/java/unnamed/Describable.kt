/*
 * Gives a description that getReason returns as the reason whenever isAvailable says no.
 */
package unnamed

public interface Describable {

    public val description: String

    public fun isAvailable(reason: UnavailableReason): Boolean

    public fun getReason(reason: UnavailableReason): String? {
        return if (isAvailable(reason)) null else description
    }
}
