/*
 * Offers a suggested topic whose id is FirstLaunchHelper.lastLaunchVersion and whose title is
 * null, or null when that value is null.
 */
package unnamed

import android.content.Context

/** The topic a deep link brought a new user in for; the topic picker offers it first, already picked. */
class SuggestedTopicProvider {
    class SuggestedTopic(val remoteId: String, val title: String?)

    fun getSuggestedTopic(context: Context): SuggestedTopic? =
        FirstLaunchHelper.lastLaunchVersion?.let { SuggestedTopic(it, null) }
}
