/*
 * This starts a text input session for an attached node, either directly on the host or through
 * the session interceptor found in the node's locals. Both functions return Nothing, so neither
 * returns normally.
 */
package unnamed

object TextInputSession {

    @JvmField
    val sessionKey = MutableStateFactory<SessionInterceptor?>(NullSupplier)

    @JvmStatic
    suspend fun TextInputNode.establishTextInputSession(block: suspend InputHost.() -> Nothing): Nothing {
        // A session can only be set up from a node that is attached.
        if (!node.isAttached) {
            StateChecks.throwIllegalState("establishTextInputSession called from an unattached node")
        }

        val layoutNode = NodeLookup.requireHost(this)

        // This is the interceptor stored under sessionKey. It is null unless a provider has
        // installed one.
        val oldSession = NodeLookup.requireLayoutNode(this).locals.get(sessionKey)
        runTextInputSession(layoutNode, oldSession, block)
    }

    @JvmStatic
    suspend fun runTextInputSession(
        layoutNode: InputHost,
        session: SessionInterceptor?,
        block: suspend InputHost.() -> Nothing
    ): Nothing {
        // Control does not come back from startInputSession, so the interceptor call below only
        // runs with a non-null session.
        if (session == null) {
            layoutNode.startInputSession(block)
        }
        session.interceptSession(layoutNode, block)
    }

}
