/*
 * Copies a section's data into the magazine info view model's states, derives the follow and
 * header states, then loads the magazine details through the repository. The flags are written
 * first and then read back, so followState and headerState reflect the values just set.
 */
package unnamed

import flipboard.model.Author
import flipboard.service.FlipboardManager
import flipboard.service.Section

class MagazineInfoSetSectionCoroutine(
    private val viewModel: MagazineInfoViewModel,
    private val section: Section
) {
    suspend fun run() {
        val urlString = viewModel.getSectionUrl(section)
        val account = FlipboardManager.instance.currentUser

        // The target from the section's meta wins. Otherwise it is looked up among the current
        // user's magazines by section URL, and it stays null if no magazine is found.
        viewModel.magazineTarget.value = section.meta.magazineTarget ?: FlipboardManager.instance.currentUser.findMagazineByRemoteId(
            viewModel.getSectionUrl(section)
        )?.magazineTarget
        viewModel.sectionUrl.value = urlString
        viewModel.title.updateState(null, section.title ?: "")
        viewModel.imageUrl.value = section.tocSection.imageUrl
        viewModel.description.updateState(null, section.tocSection.description ?: "")
        viewModel.isOwner.updateState(null, section.isOwnedBy(account.uid))
        viewModel.isFollowing.updateState(null, section.isFollowed())
        viewModel.canFollow.updateState(null, section.canFollow(account))

        // All three flags are read before the follow state is chosen
        val isOwner = viewModel.isOwner.value as Boolean
        val isFollowing = viewModel.isFollowing.value as Boolean
        val canFollow = viewModel.canFollow.value as Boolean
        // The order sets precedence: owner beats following, and following beats being able to
        // follow. For example, an owner who also follows gets Owner.
        viewModel.followState.value = when {
            isOwner -> MagazineInfoViewModel.FollowState.Owner
            isFollowing -> MagazineInfoViewModel.FollowState.Unfollow
            canFollow -> MagazineInfoViewModel.FollowState.Follow
            else -> MagazineInfoViewModel.FollowState.None
        }
        viewModel.updateCommentary(
            section.commentaries ?: emptyList(),
            account.uid
        )

        // The header toggle is disabled when the current user owns the section.
        val disableToggle = viewModel.isOwner.value as Boolean
        viewModel.headerState.value = viewModel.createHeaderState(
            disableToggle,
            viewModel.sectionUrl.value as String?,
            viewModel.isBlockingApiAvailable.value as Boolean?
        )

        viewModel.author.updateState(null, Author().apply {
            authorDisplayName = section.meta.authorDisplayName
            userid = section.tocSection.userid
            authorImage = section.meta.authorImage
            authorUsername = section.meta.authorUsername
        })

        // Set last, after the header, commentary and author states have been filled.
        viewModel.magazineDetails.value = viewModel.repository.loadMagazineDetails(urlString)
    }
}
