package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.pipeline.PipelineContext

/**
 * Pipeline interceptor that hands the request context and a continuation of the
 * pipeline to [handler].
 */
internal fun SetupRequestContinuation(
    handler: suspend (HttpRequestBuilder, suspend () -> Unit) -> Unit
): suspend PipelineContext<Any, HttpRequestBuilder>.(Any) -> Unit = {
    handler(context, this::proceed)
}
