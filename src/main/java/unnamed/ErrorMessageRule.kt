/*
 * Defines rules that check a function node's receivers. Each rule has a fixed description and is
 * passed by testing receiver fields.
 */
package unnamed

sealed class ErrorMessageRule(override val description: String) : Describable {
    object MEMBER_OR_EXTENSION : ErrorMessageRule("must be a member or an extension function") {
        /**
         * Passes if either receiver is present.
         */
        override fun isAvailable(node: FunctionNode): Boolean =
            node.dispatchReceiver != null || node.extensionReceiver != null
    }

    object MEMBER_FUNCTION : ErrorMessageRule("must be a member function") {
        override fun isAvailable(node: FunctionNode): Boolean =
            node.dispatchReceiver != null
    }

    /**
     * Keeps the default reason logic from Describable.
     */
    override fun getReason(node: FunctionNode): String? =
        super.getReason(node)
}
