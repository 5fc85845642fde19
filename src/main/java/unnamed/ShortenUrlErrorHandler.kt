/*
 * Consumes an Rx error by showing the compose_url_shorten_error toast on the host's activity,
 * without inspecting the throwable.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.core.R
import flipboard.gui.board.BoardTopicCustomizer

class ShortenUrlErrorHandler<T>(
    val host: BoardTopicCustomizer
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        UiUtils.showToast(R.string.compose_url_shorten_error, host.activity)
    }
}
