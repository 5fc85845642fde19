/*
 * Holds the suspended state of an item share. Each resume stores the incoming result, sets the
 * sign bit of labelState, and calls the share helper again, passing itself as the continuation.
 */
package unnamed

import android.content.Context
import com.flipboard.share.ItemShareHelper
import flipboard.model.FeedItem
import flipboard.service.Section

class ShareContinuation(
    val repository: ItemShareHelper,
    completion: ResumableStep
) : ResumableStep(completion) {
    var context: Context? = null
    var item: FeedItem? = null
    var section: Section? = null
    var shareText: String? = null
    var isPublic: Boolean = false
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.labelState = this.labelState or Int.MIN_VALUE
        return repository.shareItem(null, null, null, null, false, this)
    }
}
