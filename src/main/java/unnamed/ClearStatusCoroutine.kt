/*
 * Drops the pending result, then sets the view model's status to Cleared.
 */
package unnamed

class ClearStatusCoroutine(val viewModel: CreateFlipViewModel) {

    fun clearStatus() {
        viewModel.pendingResult = null
        viewModel.status.value = FlipStatus.Cleared
    }
}
