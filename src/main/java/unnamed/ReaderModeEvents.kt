/*
 * A shared publish subject carries reader-mode events from the sheet's menu to the detail screen.
 * Both handlers dismiss the presenter's extractor, if there is one, whether an event arrives or
 * the stream fails.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/** What the reader view sheet reports to the detail screen that opened it. */
class ReaderModeEvents {
    enum class Event { EXIT_READER_MODE }

    /**
     * A publish subject replays nothing, so only subscribers present at post time see an event.
     */
    private val subject = PublishSubject.create<Event>()
    val events: Observable<Event> = subject

    fun post(event: Event) = subject.onNext(event)

    companion object {
        @JvmField val shared = ReaderModeEvents()
    }
}

/** Closes the reader view when the user leaves reader mode. */
class ReaderEventHandler(private val presenter: WebDetailPresenter) : Consumer<ReaderModeEvents.Event> {
    override fun accept(event: ReaderModeEvents.Event) {
        presenter.extractor?.dismiss()
    }
}

/** Closes the reader view when its event stream fails. */
class ReaderStreamHandler(private val presenter: WebDetailPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.extractor?.dismiss()
    }
}
