/*
 * Provides the topic customizer sheet's callbacks as small classes, each holding the customizer
 * and acting on its shared state: the picker, the initial and selected topic sets, the buttons and
 * the dialog. Loaders fill the picker from followed sections, the related-topics response,
 * recommendations or search results, setting topics and magazines and then notifying the adapter.
 * Where a loader sets initialTopics, it makes selectedTopics that same set, and
 * FollowingTopicsLoader then refreshes the buttons. Listeners enter and leave search mode, open
 * the custom feed screen, and close the sheet once a save ends.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.activities.FlipboardActivity
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.gui.board.TopicPickerCloud
import flipboard.gui.board.TopicPickerList
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.CustomizeBoardResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** The smallest side of the display in pixels, measured once by the first sheet that needs it. */
object ScreenMetrics {
    /**
     * Int.MIN_VALUE marks the value as not yet measured. It is one mutable global shared by all
     * sheets and seen from Java as a static field.
     */
    @JvmField
    var smallestSide = Int.MIN_VALUE
}

object ViewDimensions {
    /**
     * The pixel size is read from resources on first access and cached after that.
     */
    fun lazyDimension(view: View, dimenRes: Int): Lazy<Int> = lazy { view.resources.getDimensionPixelSize(dimenRes) }
}

object BoardEditTracker {
    /** Reports that the personalize sheet opened on [section] with [subsections] on it. */
    fun trackOpened(section: Section, navFrom: String?, subsections: List<TopicInfo>) {
        // Builds a magazine enter event of type personalize. target_id joins the subsection remote
        // ids with commas, such as "a,b", or is empty when there are none, and submit sends the
        // filled event.
        UsageEvents.createSectionEvent(UsageEvent.EventCategory.magazine, UsageEvent.EventAction.enter, section).apply {
            set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.personalize)
            set(UsageEvent.CommonEventData.nav_from, navFrom)
            set(UsageEvent.CommonEventData.target_id, subsections.joinToString(",") { it.remoteid })
            submit()
        }
    }
}

/** Magazine tiles take one grid cell each; every other row spans the whole width. */
class TopicSpanSizeLookup(private val picker: TopicPickerCloud, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    /**
     * A missing list, or a position past its end, counts as a full-width row. With spanCount 3,
     * magazine tiles sit three to a row.
     */
    override fun getSpanSize(position: Int): Int =
        if (picker.topicPickerList?.items()?.getOrNull(position) is TopicPickerList.MagazineRow) 1 else spanCount
}

/** Places the bottom buttons at the lower edge of the peeking sheet once it shows. */
class SheetShowListener(
    private val buttonsContainer: View,
    private val height: Int,
    private val bottomButtonsHeight: Int,
    private val slideDistance: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Places the container's top so that its bottom sits slideDistance above the sheet's
        // height. For example, height 1000, buttons 120 and slide 80 put the top at y 800.
        buttonsContainer.y = (height - bottomButtonsHeight - slideDistance).toFloat()
    }
}

/** Fills the For You sheet's "Following" group with the topics and magazines the user follows. */
class FollowingTopicsLoader(private val customizer: BoardTopicCustomizer) : Runnable {
    override fun run() {
        // Does nothing until the picker list exists.
        val list = customizer.topicsPicker.topicPickerList ?: return
        // Every followed section is wrapped as a selected TopicInfo, and those that are neither
        // topics nor magazines are dropped.
        val followed = FlipboardManager.instance.currentUser.sections
            .map { TopicInfo(it.tocSection).apply { isSelected = true } }
            .filter { it.isTopic || it.isMagazine }
        // Expects at least one profile group, since first() throws on an empty list.
        val group = list.profileGroups.first()
        // Clearing first means a rerun replaces the group's contents rather than adding
        // duplicates.
        group.topics.clear()
        group.magazines.clear()
        group.topics.addAll(followed.filter { it.isTopic })
        group.magazines.addAll(followed.filter { it.isMagazine })
        // Registers each followed item by remote id, so lookups by id find the selected copy.
        followed.forEach { list.topicsById[it.remoteid] = it }
        list.regenerate(group)
        list.adapter.notifyDataSetChanged()
        // Initial and selected start as the same set, and updateButtonsState then reads that
        // state.
        customizer.initialTopics = followed.toSet()
        customizer.selectedTopics = customizer.initialTopics
        customizer.updateButtonsState()
    }
}

/** Shows the recommended topics and magazines in the picker. */
class RecommendationsShower(
    private val customizer: BoardTopicCustomizer,
    private val topics: ArrayList<TopicInfo>,
    private val magazines: List<TopicInfo>,
) : Runnable {
    override fun run() {
        customizer.topicsPicker.setTopicsAndMagazines(topics, magazines)
        // Notifies after the data has been replaced, so the grid rebinds with the new lists.
        customizer.topicsPicker.topicAdapter.notifyDataSetChanged()
    }
}

/**
 * Shows the topics offered for a board or topic section. The board's own topics (or, for a topic,
 * the preselected ones) come first and start selected.
 */
class RelatedTopicsConsumer(private val customizer: BoardTopicCustomizer) : Consumer<CustomizeBoardResponse> {
    override fun accept(response: CustomizeBoardResponse) {
        val tocSection = customizer.section.tocSection
        val offered = response.groups.flatMap { it.subsections }
        // A board that has its own subsections starts with those. When that list is empty, it
        // falls back to the offered items marked preselect.
        val initial = tocSection.subsections.ifEmpty { offered.filter { it.preselect } }
        initial.forEach { it.isSelected = true }
        customizer.boardRemoteId = tocSection.boardId
        // Uses the root topic's id when there is one, otherwise the section's own id.
        customizer.sourceTopicId = tocSection.rootTopic?.remoteid ?: tocSection.remoteid
        customizer.subsections = initial
        customizer.initialTopics = initial.toSet()
        customizer.selectedTopics = customizer.initialTopics
        // Drops offered items already in the initial list, compared with remoteIdsEqual rather
        // than plain equality.
        val others = offered.filter { topic -> initial.none { Section.remoteIdsEqual(it.remoteid, topic.remoteid) } }
        // Initial items lead the topic list, followed by the other topics. For example, initial
        // [A] and offered [A, B, M], where M is a magazine, give topics [A, B] and magazines [M].
        customizer.topicsPicker.setTopicsAndMagazines(ArrayList(initial + others.filter { it.isTopic }), others.filter { it.isMagazine })
        customizer.topicsPicker.topicAdapter.notifyDataSetChanged()
    }
}

/** Runs when the topics request ends either way. */
class LoadingFinishedAction(private val customizer: BoardTopicCustomizer) : Action {
    override fun run() = customizer.updateButtonsState()
}

/** Shows the search results in place of the recommendations, on the main thread. */
class SearchResultsConsumer(private val customizer: BoardTopicCustomizer) : Consumer<List<TopicInfo>> {
    override fun accept(results: List<TopicInfo>) {
        val picker = customizer.topicsPicker
        // Results may arrive off the main thread, and posting to the picker runs the update on the
        // UI thread.
        picker.post {
            picker.setTopicsAndMagazines(ArrayList(results.filter { it.isTopic }), results.filter { it.isMagazine })
            picker.topicPickerList?.let {
                // Search results replace the recommendations, so only the more-to-follow rows are
                // shown.
                it.displayMode = TopicPickerList.DisplayMode.MORE_TO_FOLLOW_ONLY
                it.adapter.notifyDataSetChanged()
            }
        }
    }
}

/** Focusing the search field opens search mode and hides the grid until a query is typed. */
class SearchFocusChangeListener(private val customizer: BoardTopicCustomizer) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Losing focus changes nothing. Search mode ends through NavBackClickListener or Back.
        if (!hasFocus) return
        customizer.setTabButtonsState(true)
        customizer.topicsPicker.topicPickerList?.let {
            // HIDE_ALL leaves the grid empty until SearchResultsConsumer switches the mode.
            it.displayMode = TopicPickerList.DisplayMode.HIDE_ALL
            it.adapter.notifyDataSetChanged()
        }
    }
}

/** Leaves search: clears the query, restores the tabs and the topics, and hides the keyboard. */
class NavBackClickListener(private val customizer: BoardTopicCustomizer, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        customizer.searchEditText.setText("")
        customizer.setTabButtonsState(false)
        customizer.topicsPicker.applySelectionChanges()
        // Moving focus to the root takes it off the search field, so a later tap on the field
        // gains focus again and reopens search.
        customizer.rootView.requestFocus()
        UiUtils.hideKeyboard(customizer.activity)
    }
}

/** While search is open, Back leaves search instead of closing the sheet. */
class BackPressedHandlerProvider(private val customizer: BoardTopicCustomizer, kind: Int) :
    () -> FlipboardActivity.BackPressedListener {
    override fun invoke() = FlipboardActivity.BackPressedListener {
        // Performs the cancel button's click, running whatever handler it has, and returning true
        // marks Back as handled.
        customizer.cancel.performClick()
        true
    }
}

/** Shows a topic as its hashtag in a list of topics. */
class HashtagMapper : (TopicInfo) -> CharSequence {
    /**
     * Puts # before the title with no other change, so Tech becomes #Tech.
     */
    override fun invoke(topic: TopicInfo) = "#${topic.title}"
}

/** Opens the custom feed screen for the section in place of the sheet. */
class MaestraClickListener(private val customizer: BoardTopicCustomizer, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = ComposeBridgeActivity.createIntent(customizer.activity, PresenterType.CustomFeeds)
        // The intent carries the section and the nav_from value to the custom feed screen.
        IntentExtras.putSection(intent, customizer.section)
        intent.putExtra("extra_nav_from", customizer.navFrom)
        customizer.activity.startActivity(intent)
        // The sheet is dismissed only after the new activity has been started, and a null dialog
        // is skipped.
        customizer.bottomSheetDialog?.dismiss()
    }
}

/** After a save, whatever its outcome: restores Done and closes the sheet. */
class SaveFinishedAction(private val customizer: BoardTopicCustomizer, kind: Int) : Action {
    override fun run() {
        customizer.done.showContent()
        customizer.done.isEnabled = true
        customizer.bottomSheetDialog?.dismiss()
    }
}
