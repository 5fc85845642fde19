/*
 * Writes an outgoing body into a byte sink by its kind. Byte bodies are written whole and the sink
 * is finished. Readable bodies, and writable bodies run through a writer coroutine on a background
 * scope, are copied into the sink under a fresh CompletionJob and returned wrapped with that job
 * in TrackedContent. Empty bodies only finish the sink, and delegating bodies recurse on their
 * delegate.
 */
package unnamed

object FlowCollector2 {
    @JvmStatic
    suspend fun writeTo(content: OutgoingBody?, channel: ByteSink): Any? {
        when (content) {
            is OutgoingBody.Bytes -> {
                val bytes = content.bytes()
                ChannelWriting.writeFully(channel, bytes, bytes.size)
                channel.finish()
                return content
            }
            is OutgoingBody.Readable -> {
                val job = CompletionJob(false)
                ChannelCopy.copy(content.source(), channel, job)
                return TrackedContent(content, job)
            }
            is OutgoingBody.Writable -> {
                val job = CompletionJob(false)
                ChannelCopy.copy(ChannelWriting.startWriter(BackgroundScope.instance, WriterDispatcher.instance, ContentWriter(content, null), 2).channel, channel, job)
                return TrackedContent(content, job)
            }
            is OutgoingBody.Delegating -> {
                val delegating = content
                // The delegate's content is written through the branch for its own kind.
                writeTo(delegating.delegate(), channel)
                // The value returned is the delegate, not the result of the recursive call.
                return delegating.delegate()
            }
            is OutgoingBody.Empty -> {
                channel.finish()
                return content
            }
        }
        // Reached when content matches none of the branches, null included.
        BranchErrors.noMatch()
        return null
    }
}
