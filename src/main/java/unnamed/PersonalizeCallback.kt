/*
 * Callback for the close result of the personalize sheet.
 */
package unnamed

import flipboard.gui.FollowButton
import flipboard.service.Section

/** When the personalize sheet closes having made a board, the button shows the section's follow state again. */
class PersonalizeCallback(private val button: FollowButton, private val section: Section) : (Boolean) -> Unit {
    override fun invoke(boardCreated: Boolean) {
        // setSection rebinds the button to the section. A false result leaves the button
        // unchanged.
        if (boardCreated) button.setSection(section)
    }
}
