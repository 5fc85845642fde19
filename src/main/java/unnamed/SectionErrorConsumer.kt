/*
 * Rx consumer for errors: it logs the edit through MagazineEditState with the refresh and forced
 * flags, then passes the error to the callback with a null result.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.service.Section

class SectionErrorConsumer<T : Any>(
    private val loader: MagazineEditState,
    private val section: Section,
    private val isRefresh: Boolean,
    private val isForced: Boolean,
    private val callback: ComposeUploadResultHandler,
) : Consumer<T> {
    override fun accept(o: T) {
        // Each item must be a Throwable, or this cast throws ClassCastException.
        val e = o as Throwable
        MagazineEditState.logEdits(loader, section, 0, isRefresh, isForced)
        callback.invoke(null, e)
    }
}
