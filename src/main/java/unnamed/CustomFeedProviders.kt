/*
 * Groups an interface for objects that supply a WebDomainHistoryRepository.
 */
package unnamed

import com.flipboard.customFeed.WebDomainHistoryRepository

class CustomFeedProviders {
    companion object

    interface CustomFeedProvider {
        fun getCustomFeed(): WebDomainHistoryRepository
    }
}
