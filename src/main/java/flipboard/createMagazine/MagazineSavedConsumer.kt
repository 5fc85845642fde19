/*
 * Handles a saved magazine for the create activity. For group magazines it finds or builds the
 * matching Section and, when a root topic is set, posts a fetch task on the user event bus. It
 * then logs the magazine type event, returns the magazine id to the caller and closes the activity
 * through its animated finish.
 */
package flipboard.createMagazine

import android.app.Activity
import android.content.Intent
import flipboard.model.Magazine
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.CheckedConsumer
import unnamed.submitMagazineTypeEvent
import unnamed.MagazineVisibility
import unnamed.SectionFetchTask
import unnamed.FeedKeyUtil

class MagazineSavedConsumer<T : Magazine>(private val source: MagazineVisibility, private val activity: CreateCustomMagazineActivity) : CheckedConsumer<T> {
    override fun accept(magazine: T) {
        if (activity.state is CreateCustomMagazineActivity.FlowState.GroupState) {
            val mgr = FlipboardManager.instance
            val account = mgr.currentUser

            // Reuses the user's existing section when present; otherwise builds one marked private
            // when the magazine is not visible.
            var section: Section? = account.findSection(magazine.remoteid)
            if (section == null)
                section = Section(!magazine.isMagazineVisible(), magazine.remoteid, magazine.feedType, magazine.title,
                        magazine.service, magazine.imageURL)

            val topicId = activity.rootTopicId
            // No fetch task is posted for a null or blank root topic id.
            if (!topicId.isNullOrBlank())
                AppUser.eventBus.subject.onNext(SectionFetchTask(account, section, topicId, activity.title))
        }

        submitMagazineTypeEvent(source, 1, activity.navFrom, magazine.description?.length,
                FeedKeyUtil.stripAuthPrefix(magazine.remoteid), magazine.title)

        val result = Intent().apply {
            putExtra("magazine_id", magazine.remoteid)
            putExtra("add_to_home", activity.addToHome)
            // The group flag is added only in group state, so otherwise callers find it absent
            // rather than false.
            if (activity.state is CreateCustomMagazineActivity.FlowState.GroupState)
                putExtra("magazine_was_group", true)
        }

        activity.apply {
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }
}
