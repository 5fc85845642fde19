/*
 * Casts the response to BoardsResponse and finds the first result with a magazine whose remote id
 * matches remoteId. It wraps that result, or null when none match, in SectionEvent.
 */
package unnamed

import flipboard.model.BoardsResponse
import flipboard.service.Section

class MagazineSectionMatcher<T, R>(val remoteId: String) : RequestFunction<Any, Any> {
    override fun apply(response: Any): Any {
        return (response as BoardsResponse).results.firstOrNull { section ->
            section.magazines.any { magazine ->
                Section.remoteIdsEqual(remoteId, magazine.remoteid)
            }
        }.let { matchedSection ->
            SectionEvent(matchedSection)
        }
    }
}
