/*
 * Refreshes the user sync only when the view model reports that no user is signed in.
 */
package unnamed

suspend fun syncCurrentUser(viewModel: CreateFlipViewModel) {
    if (!viewModel.isSignedIn()) {
        viewModel.userSync.refresh()
    }
}
