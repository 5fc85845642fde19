/*
 * Continuation state for a suspended fetchShareUrls call, which stores the value it resumes with
 * and calls the fetch again with itself as the continuation.
 */
package unnamed

import com.flipboard.share.ItemShareHelper
import flipboard.model.FeedItem
import flipboard.service.Section

class GetShortUrlsContinuation(
    val repository: ItemShareHelper,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var feedItem: FeedItem? = null
    var section: Section? = null
    var text: String? = null
    var link: String? = null
    var result: Any? = null
    var coroutineLabel: Int = 0

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        this.coroutineLabel = this.coroutineLabel or Int.MIN_VALUE
        return repository.fetchShareUrls(null, null, this)
    }
}
