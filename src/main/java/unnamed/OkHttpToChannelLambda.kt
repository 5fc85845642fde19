package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.isActive

internal class OkHttpToChannelLambda(
    private val sourceInput: BufferedSource,
    private val parentScope: CoroutineContext,
    private val writeChannel: HttpRequestData,
) : suspend (WriterScope) -> Unit {

    /**
     * Each pass writes one read block and flushes it, so the reader sees data as it arrives rather
     * than when the source ends.
     */
    override suspend fun invoke(scope: WriterScope) {
        // The use block closes the source when the loop exits, including on exception or
        // cancellation.
        sourceInput.use { input ->
            // Copies from the source into the channel until the source closes, the context stops or the last read was negative.
            val state = Ref.IntRef()
            while (input.isOpen() && parentScope.isActive && state.element >= 0) {
                scope.channel.write(SourceReadBlock(state, input, writeChannel, parentScope))
                scope.channel.flush()
            }
        }
    }
}
