/*
 * RxJava mapping from user state to a section event that wraps the first saved entry whose remote
 * id matches.
 */
package unnamed

import flipboard.model.TocSection
import flipboard.model.UserState
import io.reactivex.rxjava3.functions.Function

/** Picks the user's saved table-of-contents entry with the given remote id, if there is one. */
class TocSectionMatcher(private val remoteId: String) : Function<UserState, SectionEvent<TocSection>> {
    /**
     * Null state, data or section list gives an event holding null, the same result as no match.
     */
    override fun apply(userState: UserState): SectionEvent<TocSection> =
        SectionEvent(userState.state?.data?.tocSections?.firstOrNull { it.remoteid == remoteId })
}
