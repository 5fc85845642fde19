/*
 * Duplicates one byte read channel into two outputs. split reads chunks into a pooled buffer
 * inside the given scope and writes each chunk to both new channels at once, waiting for both
 * writes before it reads again. Any failure cancels the source and closes both outputs with the
 * cause. pipeToChannels instead hands the copying to a detached job on the copy dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

public fun ReadChannel.pipeToChannels(
    first: WriteChannel,
    second: ByteStreamChannel,
): Unit {
    DetachedScope
        .launch(AppDispatchers.copyDispatcher, block = CopyToChannelsBlock(this, first, second, null))
        .invokeOnCompletion(CancelOrOpenContributorsAction(0, first, second))
}

public fun ReadChannel.split(scope: CoroutineScope): Pair<ReadChannel, ReadChannel> {
    val first = ByteStreamChannel(true)
    val second = ByteStreamChannel(true)
    scope.launch {
        val buf = ByteArrayPools.pool.borrow()
        try {
            while (!this@split.isClosedForRead()) {
                val size = ChannelReads.readAvailable(this@split, buf, buf.size)

                if (size > 0) {
                    val lastReadSize = size
                    // Both writes read the same pooled buffer, so awaitAll has to finish before
                    // the next read refills it.
                    listOf(
                        async {
                            ChannelWrites.writeFully(first, buf, lastReadSize)
                        },
                        async {
                            ChannelWrites.writeFully(second, buf, lastReadSize)
                        },
                    ).awaitAll()
                }
            }

            // A source closed with a cause is rethrown here so that the catch block passes that
            // cause on to both outputs.
            val e = this@split.closedCause()
            if (e != null) throw e

        } catch (e: Throwable) {
            this@split.cancel(e)
            first.close(e)
            second.close(e)
        } finally {
            ByteArrayPools.pool.recycle(buf)
            first.close()
            second.close()
        }
    }.invokeOnCompletion(DualErrorHandler(first, second))

    // The pair is returned at once while copying goes on in the scope.
    return Pair(first, second)
}
