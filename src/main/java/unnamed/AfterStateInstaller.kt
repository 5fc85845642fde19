/*
 * Registers a client hook that adds a pipeline stage named AfterState directly after
 * ReceiveStages.mainStage and attaches the supplied block to that stage through
 * LoggingHookContinuation.
 */
package unnamed

private object AfterStateInstaller : ClientHook<suspend (AfterStateInstaller.StateBlock, CallResponse) -> Unit> {

    class StateBlock(val block: InterceptorContext<CallResponse, Unit>)
    override fun install(session: Session, block: suspend (StateBlock, CallResponse) -> Unit) {
        val intrMeta = PipelineStage("AfterState")
        val phases = session.pipeline

        phases.addPhaseAfter(ReceiveStages.mainStage, intrMeta)
        phases.addInterceptor(
            intrMeta,
            LoggingHookContinuation(block, null)
        )

    }
}
