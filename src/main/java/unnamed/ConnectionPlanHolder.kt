package unnamed

/** A plan that is already connected: it is always ready and hands back [route]; every connect step fails. */
class ConnectionPlanHolder(val route: PooledConnection) : ConnectionPlanner.Plan {
    /**
     * Always ready; success returns route and every connect step throws.
     */
    override fun isReady() = true

    override fun handleSuccess() = route

    override fun cancel() {
        throw IllegalStateException("unexpected cancel")
    }

    override fun connectStart(): ConnectionPlanner.StepResult {
        throw IllegalStateException("already connected")
    }

    override fun retry(): ConnectionPlanner.Plan {
        throw IllegalStateException("unexpected retry")
    }

    override fun connectFinish(): ConnectionPlanner.StepResult {
        throw IllegalStateException("already connected")
    }
}
