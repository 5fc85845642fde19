package unnamed

interface BufferedChannel<E> : ChannelSender<E>, ChannelReceiver<E> {

    companion object {
        // Default buffer capacity: 64, overridable by the named property within [1, Int.MAX_VALUE - 1]
        val defaultMaxBufferSize: Int =
                ApiUtils.getLongProperty(
                        64L, 1L, Int.MAX_VALUE.toLong() - 1,
                        "kotlinx.coroutines.channels.defaultBuffer"
                )
                        .toInt()
    }
}
