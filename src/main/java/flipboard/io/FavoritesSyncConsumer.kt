package flipboard.io

import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.service.FlipboardManager
import unnamed.Consumer2
import unnamed.LoggingObserver

/**
 * Consumer that starts a section update when favorites contain topics without a root topic.
 */
object FavoritesSyncConsumer : Consumer2<FavoritesEvent> {
    /**
     * The update runs without waiting on the IO scheduler; its errors go to the logging observer,
     * not this stream.
     */
    override fun accept(event: FavoritesEvent) {
        FlipboardManager.instance.sectionUpdater.update()
                .subscribeOn(Schedulers.io())
                .subscribe(LoggingObserver())
    }
}
