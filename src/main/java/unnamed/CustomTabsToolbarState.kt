/*
 * Keeps one mutable ActionState per action bar button, plus the item's social network in a
 * StateFlow. All four actions start with the count given to the constructor. ActionState changes
 * are plain field writes, so nothing is notified of them.
 */
package unnamed

import flipboard.gui.section.SocialNetwork
import kotlinx.coroutines.flow.MutableStateFlow

/** What the custom tab's action bar shows for the open item: each action's count and state. */
class CustomTabsToolbarState(count: Int) {
    class ActionState(var count: Int) {
        var selected = false
        var enabled = true
        var visible = true

        val isLiked get() = selected

        fun updateCount(value: Int) { count = value }
        fun updateSelected(value: Boolean) { selected = value }
        fun updateEnabled(value: Boolean) { enabled = value }
        fun updateVisible(value: Boolean) { visible = value }

        fun canLike() = enabled && visible

        /** Likes or unlikes at once on screen, ahead of the server. */
        fun setLiked(liked: Boolean) {
            // Only a real change moves the count. Not liked at 5, setLiked(true) gives 6, a second
            // true keeps 6, and setLiked(false) gives 5 again.
            if (liked != selected) count += if (liked) 1 else -1
            selected = liked
        }
    }

    val serviceTypeState = MutableStateFlow(SocialNetwork.FLIPBOARD)
    val serviceType get() = serviceTypeState.value

    val like = ActionState(count)
    val comment = ActionState(count)
    val flip = ActionState(count)
    val share = ActionState(count)
}
