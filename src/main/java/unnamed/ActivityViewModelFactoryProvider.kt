/*
 * A no-argument function that returns the activity's default ViewModel provider factory, read anew
 * on each call.
 */
package unnamed

import com.flipboard.composeBridge.ComposeBridgeActivity

class ActivityViewModelFactoryProvider(
    val activity: ComposeBridgeActivity,
) : Function0<Any> {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
