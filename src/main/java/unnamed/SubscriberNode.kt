package unnamed

import androidx.compose.ui.Modifier

/**
 * A node that registers itself with its [target] when attached and unregisters itself when detached.
 */
class SubscriberNode : Modifier.ModifierElement() {

    var target: SubscriptionTarget? = null


    override fun autoInvalidates(): Boolean {
        return false
    }

    /**
     * Removing before adding keeps a re-attached node from being registered twice.
     */
    override fun onAttach() {
        val current = target
        when (current) {
            is SubscriberRegistry -> current.subscribers.remove(this)
        }

        when (current) {
            is SubscriberRegistry -> current.subscribers.add(this)
        }

        target = current

    }

    override fun onDetach() {
        // Any target that is not a SubscriberRegistry is left untouched.
        when (val targetNode = target) {
            is SubscriberRegistry -> targetNode.subscribers.remove(this)
        }
    }
}
