package unnamed

import flipboard.model.Magazine

class MagazineConsumer<T>(
        val callback: ComposeUploadResultHandler,
        val eventLogger: MagazineVisibility,
        val source: CreateFlipSource) : Consumer2<T> {
    override fun accept(t: T) {
        // The cast throws if the stream emits anything but a Magazine.
        val magazine = t as Magazine
        callback.invoke(magazine, null)
        // Logs after the callback; remote id is normalized before logging.
        submitMagazineTypeEvent(
                eventLogger
                , 1
                , source.origin
                , magazine.description?.length
                , FeedKeyUtil.normalize(magazine.remoteid)
                , magazine.title)
    }
}
