/*
 * Syncs the current user unless removeUseCase exists and returns true.
 */
package unnamed

suspend fun syncCurrentUser(viewModel: CommentaryViewModel) {
    val result = viewModel.removeUseCase?.invoke() ?: false
    if (!result) {
        viewModel.userSession.currentUser.sync()
    }
}
