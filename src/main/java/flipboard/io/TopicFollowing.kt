/*
 * Reads and changes the followed sections of FlipboardManager's current user.
 */
package flipboard.io

import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.core.Observable

/** The user's followed topic sections, as the personalize sheet reads and changes them. */
object TopicFollowing {
    /**
     * A topic counts as followed when the current user holds a section with this remoteid.
     */
    fun isFollowedTopic(remoteid: String?): Boolean = FlipboardManager.instance.currentUser.findSection(remoteid) != null

    /** Unfollows [sections] when subscribed, emitting once when done. */
    fun unfollowSections(navFrom: String, sections: List<Section>): Observable<Unit> = Observable.fromCallable {
        // The user is looked up when the callable runs at subscription, not when the Observable is
        // built.
        val user = FlipboardManager.instance.currentUser
        sections.forEach { user.unfollowSection(it, navFrom, null, null, null) }
    }
}
