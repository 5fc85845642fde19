/*
 * Ignores the incoming value and redraws the join button from the section's current membership
 * flag.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.service.Section

class JoinStateUpdater(private val button: CommunityJoinButton, private val section: Section) : Consumer<Any> {
    override fun accept(o: Any) {
        if (section.meta.isMember) {
            button.updateJoinState(true)
        } else {
            button.updateJoinState(false)
        }
    }
}
