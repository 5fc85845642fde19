/*
 * Defines a pipeline over HttpResponseContainer values with HttpClientCall context, handing
 * Pipeline its five phases in the order Receive, Parse, Transform, State, After. isDebug always
 * reports true because runsInOrder never changes.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.util.pipeline.PipelinePhase

class ParsingPipeline : Pipeline<HttpResponseContainer, HttpClientCall>(RECEIVE, PARSE, TRANSFORM, STATE, AFTER) {
    val runsInOrder = true

    companion object {
        @JvmField
        val RECEIVE = PipelinePhase("Receive")
        @JvmField
        val PARSE = PipelinePhase("Parse")
        @JvmField
        val TRANSFORM = PipelinePhase("Transform")
        @JvmField
        val STATE = PipelinePhase("State")
        @JvmField
        val AFTER = PipelinePhase("After")
    }

    override val isDebug: Boolean
        get() = runsInOrder
}
