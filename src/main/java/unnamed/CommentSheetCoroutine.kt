package unnamed

class CommentSheetCoroutine(val focusRequester: FocusController) {

    suspend fun run() {
        FocusController.requestFocus(focusRequester)
    }
}
