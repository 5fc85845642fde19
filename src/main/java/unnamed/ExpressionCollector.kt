/*
 * Adapts a ChannelWriteAction into an outgoing channel-writing payload: collect runs the action on
 * the channel, with the stored media type, no status and no timeout.
 */
package unnamed

class ExpressionCollector(
    @JvmField val action: ChannelWriteAction,
    @JvmField val context: MediaType?
) : OutgoingPayload.ChannelWriter() {
    override val timeoutMillis: Long?
        get() = null

    public override fun getContext(): MediaType? {
        return context
    }

    public override fun getSource(): StatusCode? {
        return null
    }

    public override suspend fun collect(channel: WriteChannel) {
        action.invoke(channel)
    }
}
