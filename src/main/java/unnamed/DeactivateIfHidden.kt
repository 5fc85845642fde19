package unnamed

class DeactivateIfHidden(
    val holder: ActivationHost.Entry
) : LambdaImpl(0), Function0<Unit> {

    /**
     * Deactivates the session only while the entry is not visible; a null session is skipped.
     */
    override fun invoke() {
        if (!this.holder.visibleState.value) {
            this.holder.session?.deactivate()
        }
    }
}
