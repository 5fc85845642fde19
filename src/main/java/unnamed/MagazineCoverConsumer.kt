/*
 * Turns a pair of strings into a contributor-invite share for a magazine section, passing the
 * user's name, the title, both section remote ids and the fixed source "magazine_cover".
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Account
import flipboard.service.Section

class MagazineCoverConsumer<T>(
    val activity: FlipboardActivity,
    val account: Account,
    val title: String,
    val section: Section
) :
    CheckedConsumer<Pair<String, String>> {
    override fun accept(pair: Pair<String, String>) {
        // The pair's first string goes in as the URL key, and its second string is passed right
        // after it.
        val urlKey = pair.first
        val name = account.userService.name
        val remoteId = section.tocSection.remoteid
        val identifier = section.remoteid
        SocialActions.shareContributorInvite(
            activity,
            name,
            title,
            urlKey,
            pair.second,
            remoteId,
            identifier,
            "magazine_cover"
        )
    }

}
