package unnamed

import com.flipboard.composeBridge.ComposeBridgeActivity

class ComposeBridgeViewModelFactoryProvider(
    val activity: ComposeBridgeActivity
) : ValueProducer {
    /**
     * Read on every call, so it always returns the activity's current factory.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
