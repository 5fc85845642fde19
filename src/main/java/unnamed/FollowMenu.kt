/*
 * Names the two menu choices, follow and unfollow, as an enum.
 */
package unnamed

/** The follow menu of a section's comments screen. */
object FollowMenu {
    enum class Action { Follow, Unfollow }
}
