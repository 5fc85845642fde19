package flipboard.gui

import android.widget.EditText

import flipboard.model.flapresponse.CheckUsernameResponse

import unnamed.ItemFilter

/**
 * Predicate to determine if a CheckUsernameResponse is for the text in a given EditText.
 *
 * [T] Item type; items are expected to be CheckUsernameResponse
 */
class UsernameMatchPredicate<T>(
    /**
     * The EditText containing the text to compare to
     */
    private val usernameField: EditText
) : ItemFilter<T> {
    override fun test(item: T): Boolean {
        // Check if the editable matches the username in the response
        val usernameFromResponse = (item as CheckUsernameResponse).username
        return usernameField.text.toString() == usernameFromResponse
    }
}
