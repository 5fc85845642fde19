/*
 * Records one hit for the given feed id on a background IO scope. The call returns at once, a null
 * id does nothing, and a new repository is made for each hit.
 */
package unnamed

import android.content.Context
import com.flipboard.customFeed.WebDomainHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Counts each opened source so the custom feed builder can suggest the most-read ones. */
object CustomFeedSuggestions {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun show(context: Context, feedId: String?) {
        feedId ?: return
        scope.launch { WebDomainHistoryRepository().incrementHitCount(feedId) }
    }
}
