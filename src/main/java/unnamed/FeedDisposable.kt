package unnamed

internal class FeedDisposable(private val feed: Feed) : Disposable3 {
    override fun dispose() {
        // Disposing this handle cancels the wrapped feed.
        feed.cancel()
        feed.itemView
    }
}
