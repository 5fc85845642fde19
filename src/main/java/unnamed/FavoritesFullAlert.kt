/*
 * Shows a dialog saying the favorites are full, with the given topic text formatted into the
 * message.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R

fun showFavoritesFullAlert(contentTopics: FlipboardActivity, topicFormatted: String?, unfavorite: () -> Unit) {
    val title: String = contentTopics.getString(R.string.favorites_full_alert_title)
    val m = StringFormatter.format(contentTopics.getString(R.string.favorites_full_alert_message_format), topicFormatted)
    val dialog = MessageDialogHelper.createDialog(
        contentTopics,
        title,
        m
    )
    // The primary button hands the unfavorite callback to SectionActionTask; a second button
    // carries the not-now label.
    dialog.setPrimaryButtonFromResource(
        R.string.favorites_full_edit_home_button_title,
        SectionActionTask(contentTopics, unfavorite, 0)
    )
    dialog.setDismissButtonFromResource(R.string.not_now_button)
    dialog.show()
}
