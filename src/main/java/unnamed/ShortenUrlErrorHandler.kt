package unnamed

import flipboard.core.R
import flipboard.gui.board.BoardTopicCustomizer

class ShortenUrlErrorHandler<T>(
    val host: BoardTopicCustomizer
) : ValueConsumer<Throwable> {

    /**
     * Every failure shows the same toast; the throwable is not inspected.
     */
    override fun accept(throwable: Throwable) {
        ThemeUtils2.showErrorToast(R.string.compose_url_shorten_error, host.activity)
    }
}
