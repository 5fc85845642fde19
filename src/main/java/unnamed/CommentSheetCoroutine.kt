/*
 * Suspending task that moves focus to the given focus requester.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

class CommentSheetCoroutine(val focusRequester: FocusRequester) {

    suspend fun run() {
        focusRequester.requestFocus()
    }
}
