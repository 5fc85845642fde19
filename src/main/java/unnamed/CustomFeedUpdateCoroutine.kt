/*
 * Applies a custom feed's pending edits, then updates what shows the feed. The save runs in
 * CustomFeedUpdateBlock on the IO dispatcher. After it returns, a SectionCardFactory is pushed to
 * AppUser's event bus, the section is refreshed and the view model's loading flags are cleared.
 */
package unnamed

import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the edited custom feed, then refreshes its section.
 */
class CustomFeedUpdateCoroutine(
    private val initialViewModel: CustomFeedViewModel
) {
    suspend operator fun invoke() {
        val currentViewModel = initialViewModel
        // With no job there is nothing to save, so the call returns without any side effect.
        val currentSection = currentViewModel.job ?: return

        // Query and topics are read once here, so edits made after this point do not reach the
        // save.
        val searchQuery = currentViewModel.searchQuery
        val pendingQuery = currentViewModel.pendingQuery.value
        val selectedTopics = currentViewModel.selectedTopics.value

        val newFlavor = withContext(Dispatchers.IO, CustomFeedUpdateBlock(
            currentSection,
            searchQuery,
            pendingQuery,
            selectedTopics
        ))

        val account = AppUser.eventBus
        val flipboardManager = FlipboardManager.instance
        val flipboardAccount = flipboardManager.currentUser
        val scheduler = currentSection.section

        account.subject.onNext(
            SectionCardFactory(
                flipboardAccount,
                scheduler
            )
        )

        FeedUpdater.refreshSection(currentSection.section, true, false)

        val sectionState = currentViewModel.sectionState
        sectionState.value = sectionState.value.copy(
            isLoadingGroupsView = false,
            isLoadingNewUserSetupGroups = false,
            folderViews = null
        )
    }
}
