package unnamed

/**
 * Only a completed back gesture triggers dispose. Started, progressed and cancelled events do
 * nothing.
 */
class DisposableCallback(
    private val disposer: Disposer,
    dispatcher: BackDispatcher
) : BackCallback<UntypedDecoder?>(dispatcher, false) {
    
    override fun onBackCompleted2() {
        disposer.dispose()
    }
    
    override fun onBackProgressed(backEvent: BackEvent2?) {}
    
    override fun onBackStarted(backEvent: BackEvent2?) {}
    
    override fun onBackCancelled() {}
}
