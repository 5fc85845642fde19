package unnamed

/**
 * Resets both showing flags when the consent sheet is dismissed, whatever the result.
 */
class ConsentDismissHandler(id: Int) : DismissCallback(id) {

    override fun onDismissed(dialog: DialogResult?) {
        ConsentState.isShowingMessage = false
        ConsentState.isShowingPrivacyManager = false
    }

}
