/*
 * Shows the URL-shorten failure toast in the board customizer's activity whenever an error
 * arrives; the throwable itself is ignored.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.core.R
import flipboard.gui.board.BoardTopicCustomizer

class ComposeUrlShortenErrorConsumer(val board: BoardTopicCustomizer) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        UiUtils.showToast(R.string.compose_url_shorten_error, board.activity)
    }
}
