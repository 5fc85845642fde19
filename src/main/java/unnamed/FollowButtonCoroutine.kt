/*
 * Builds invite properties for a section from the account's user service and the current user,
 * then asks the branch service for invite intents and starts each one through
 * intentFollowCoroutine.
 */
package unnamed

import com.flipboard.data.models.BranchProperties
import flipboard.service.Account
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.AppUser
import kotlinx.coroutines.flow.collectLatest

suspend fun PackageActionBar.followButtonCoroutine(
    sectionToFollow: Section,
    sectionTitle: String,
    commentaryService: Account,
    user: AppUser
) {
    val userService = commentaryService.userService
    // The third value prefers the profile section's remote id and falls back to the user service's
    // service value; the followed section's remote id has its auth prefix stripped first.
    val request = BranchProperties(
        FeedKeyUtil.stripAuthPrefix(sectionToFollow.tocSection.remoteid),
        sectionTitle,
        userService?.profileSection?.remoteid
            ?: userService?.service ?: userService!!.service,
        user.uid,
        userService!!.name,
        userService.profileImageUrl,
        sectionToFollow.meta
            .sourceURL
    )
    val intents =
        FlipboardManager.instance.branchService.createInviteIntents(context, request)
    // A null flow starts nothing; collectLatest cancels a start still in progress when a newer
    // intent arrives.
    if (intents != null) {
        intents.collectLatest { intentFollowCoroutine(it) }
    }
}
