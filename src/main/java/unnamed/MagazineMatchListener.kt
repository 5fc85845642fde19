/*
 * Marks the button joined when any received magazine has the section's magazine target, or its
 * join target when the magazine target is null. Otherwise it marks the button not joined.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.Magazine
import flipboard.service.Section

class MagazineMatchListener(private val button: CommunityJoinButton, private val section: Section) : Consumer<Any> {
    override fun accept(o: Any) {
        val magazines = o as List<Magazine>
        val magazineTarget = section.meta.magazineTarget ?: section.meta.joinTarget
        for (magazine in magazines) {
            if (magazine.magazineTarget == magazineTarget) {
                button.updateJoinState(true)
                return
            }
        }
        button.updateJoinState(false)
    }
}
