package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.util.pipeline.PipelineContext

/**
 * Invokes [block] with a received response and passes a non-null result on to the collector.
 */
class AfterReceiveHookLambda(private val block: suspend (response: HttpResponse) -> HttpResponse?) {
    /**
     * A null result from the hook drops the response, so nothing is emitted to the collector.
     */
    public suspend operator fun invoke(collector: PipelineContext<HttpResponse, Unit>, response: HttpResponse) {
        val resultResponse = block(response) ?: return
        collector.proceedWith(resultResponse)
    }
}
