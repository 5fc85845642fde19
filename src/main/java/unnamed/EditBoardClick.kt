/*
 * Function object; each invoke opens the customizer with the controller's activity as host,
 * passing the overflow_menu method and "profile" values.
 */
package unnamed

import flipboard.gui.board.BoardTopicCustomizer
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Opens the topic customizer of [section] from a profile tile's overflow menu. */
class EditBoardClick(private val controller: MagazineGridController, private val section: Section) : () -> Unit {
    override fun invoke() {
        BoardTopicCustomizer.showWithDefaults(controller.activity, section, UsageEvent.MethodEventData.overflow_menu, "profile")
    }
}
