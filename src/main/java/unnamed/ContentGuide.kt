/*
 * Sends callers to the search tab of the home screen through a home intent.
 */
package unnamed

import android.content.Context
import flipboard.gui.board.HomeCarouselActivity

object ContentGuide {
    /** Opens the search tab of the home screen, on its sub-tab [tab] when given. */
    @JvmStatic
    fun open(context: Context, tab: String?, navFrom: String) {
        context.startActivity(IntentFactory.homeIntent(context, navFrom, HomeCarouselActivity.HomeCarouselDestination.SearchTarget(tab)))
    }
}
