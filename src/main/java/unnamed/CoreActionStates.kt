/*
 * Compose-backed state for the core actions bar, with one ActionState per action. Each field is a
 * snapshot state, so a write recomposes whatever read it. The constructor count seeds all five
 * counts, and all lists the states in the order the bar draws them.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import flipboard.gui.section.SocialNetwork

/** The actions a [flipboard.gui.section.CoreActionsBar] offers for an item. */
enum class CoreAction { LIKE, COMMENT, FLIP, SHARE, SHARE_URL }

/** What the core actions bar shows for its item: each action's count and state. Changes recompose the bar. */
class CoreActionStates(count: Int) {
    /**
     * Starts visible, enabled and not selected; the setters only write these states.
     */
    class ActionState(val action: CoreAction, count: Int) {
        val countState = mutableIntStateOf(count)
        val visibleState = mutableStateOf(true)
        val enabledState = mutableStateOf(true)
        val selectedState = mutableStateOf(false)
        /** The item is a fediverse post, whose like is a favourite. */
        val activityItemState = mutableStateOf(false)

        fun setCount(value: Int) { countState.intValue = value }
        fun setVisible(value: Boolean) { visibleState.value = value }
        fun setEnabled(value: Boolean) { enabledState.value = value }
        fun setSelected(value: Boolean) { selectedState.value = value }
    }

    val serviceTypeState = mutableStateOf(SocialNetwork.FLIPBOARD)
    fun serviceType() = serviceTypeState.value

    val likeState = ActionState(CoreAction.LIKE, count)
    val commentState = ActionState(CoreAction.COMMENT, count)
    val flipState = ActionState(CoreAction.FLIP, count)
    val shareState = ActionState(CoreAction.SHARE, count)
    val shareUrlState = ActionState(CoreAction.SHARE_URL, count)
    /**
     * CoreActionsContent walks this list in order, so this order sets the order of the buttons in
     * the row.
     */
    val all = listOf(likeState, commentState, flipState, shareState, shareUrlState)
}
