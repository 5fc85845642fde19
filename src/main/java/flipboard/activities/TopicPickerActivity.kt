/*
 * Runs the first-launch topic picker, where the user taps topic tags until at least
 * MIN_TOPICS_SELECTED are chosen and then continues. On each start, loadTopics fetches recommended
 * boards, puts the suggested topic first and preselected, and packs the topics into rows that fit
 * the tags container's width. TopicAdapter then renders those rows as tag views. Selections and
 * the ids of shown topics live in TopicPickerViewModel, so they outlast configuration changes.
 * They feed both the continue button's label and the exit usage event. TopicLoadErrorHandler takes
 * over when loading fails and offers a retry.
 */
package flipboard.activities

import unnamed.subscribeQuietly
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.gui.TopicTagView
import flipboard.gui.ViewMeasureHelper
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.ContinueClickListener
import flipboard.activities.FlipboardActivity
import unnamed.LegalInfoText
import unnamed.ClickRouter
import unnamed.FirstLaunchLoginCallback
import unnamed.PermissionUtil
import unnamed.RecommendedBoardsMapper
import unnamed.SuggestedTopicProvider
import unnamed.TopicPickerListModel
import unnamed.TopicTagsContainer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class TopicPickerActivity : FlipboardActivity() {
    class LoadingViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * selectedTopics maps remote id to topic for the current picks. shownTopicIds collects the id
     * of each topic bound to a tag view and only feeds the exit event's number_items.
     */
    class TopicPickerViewModel(val repository: SuggestedTopicProvider = SuggestedTopicProvider()) : BaseViewModel() {
        val selectedTopics: HashMap<String, TopicInfo> = hashMapOf()
        val shownTopicIds: HashSet<String> = hashSetOf()
    }

    /**
     * These lazy lookups must not run before setContentView in onCreate, or findViewById returns
     * null and the !! throws.
     */
    val loginButton: View by lazy { findViewById<View>(R.id.topic_picker_login_button)!! }
    val continueButton: IconButton by lazy { findViewById<IconButton>(R.id.topic_picker_continue_button)!! }
    val legalInfoTextView: TextView by lazy { findViewById<TextView>(R.id.topic_picker_tos_and_privacy_policy)!! }
    val retryButton: View by lazy { findViewById<View>(R.id.topic_picker_retry_button)!! }
    val brandRedColor: Int by lazy { getColor(R.color.brand_red) }
    val brandRed50Color: Int by lazy { getColor(R.color.brand_red_50) }

    /**
     * Obtained through ViewModelProvider on first use, so the same instance and its selections
     * survive activity recreation.
     */
    val topicPickerViewModel: TopicPickerViewModel by lazy {
        ViewModelProvider(this).get(TopicPickerViewModel::class.java)
    }
    val navFrom = "firstlaunch"
    val eventCategory = lazy { UsageEvent.EventCategory.category_selector }
    /**
     * Toggles the tapped topic in the selection map, mirrors the result on the tag's selected
     * state, then refreshes the continue button. The topic comes from the view tag set in
     * onBindViewHolder.
     */
    private val tagClickListener = View.OnClickListener { view ->
        val tagView = view as TopicTagView
        val info = view.getTag() as TopicInfo
        if (topicPickerViewModel.selectedTopics.containsKey(info.remoteid)) {
            topicPickerViewModel.selectedTopics.remove(info.remoteid)
            tagView.isSelected = false
        } else {
            topicPickerViewModel.selectedTopics[info.remoteid] = info
            tagView.isSelected = true
        }
        updateContinueButton()
    }

    lateinit var topicPickerAdapter: TopicAdapter
    override fun obtainViewModel(): BaseViewModel = topicPickerViewModel
    override fun getScreenName(): String = "topic_picker"

    inner class TopicViewHolder private constructor(topicTagsContainer: TopicTagsContainer) :
        RecyclerView.ViewHolder(topicTagsContainer) {
        /**
         * Each container holds a fixed set of tag views; rows with fewer topics hide the extras
         * during binding.
         */
        val topicTagViews: List<TopicTagView> = topicTagsContainer.getTopicTagViews()

        constructor() : this(TopicTagsContainer(this@TopicPickerActivity))

        /**
         * Every tag view in every holder shares the same tagClickListener.
         */
        init {
            for (tv in topicTagViews) {
                tv.setOnClickListener(tagClickListener)
                tv.setTouchScalingEnabled(true)
            }
        }
    }

    inner class TopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val model: TopicPickerListModel = TopicPickerListModel(this@TopicPickerActivity)
        override fun getItemViewType(i: Int): Int {
            return model.items()[i].viewType
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // View type 1 gets the loading row; every other type gets a topic row.
            if (i == 1) {
                return LoadingViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.user_list_row_loading, viewGroup, false)
                )
            } else {
                return TopicViewHolder()
            }
        }

        override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, i: Int) {
            if (viewHolder is TopicViewHolder) {
                // A TopicViewHolder is assumed to sit on a TopicRow item; any other item type
                // throws ClassCastException.
                val b = model.items()[i] as TopicPickerListModel.Item.TopicRow
                val topicInfos = b.topics
                val outer = this@TopicPickerActivity
                // i2 walks the tag views and the row's topics in step. Example: a row of 3 topics
                // in a holder with 4 tag views shows three tags and hides the fourth with its text
                // cleared.
                var i2 = 0
                for (topicTagView in viewHolder.topicTagViews) {
                    val i3 = i2 + 1
                    if (i2 < topicInfos.size) {
                        val topicInfo = topicInfos[i2]
                        // Recording the id at bind time means only topics actually bound count as
                        // shown.
                        outer.topicPickerViewModel.shownTopicIds.add(
                            topicInfo.remoteid
                        )
                        topicTagView.tag = topicInfo
                        topicTagView.setTopicText(topicInfo.title)
                        // Selection is re-read from the map on every bind, so a recycled view
                        // never keeps a stale selected state.
                        topicTagView.isSelected = (outer.topicPickerViewModel.selectedTopics.containsKey(
                            topicInfo.remoteid
                        ))
                        topicTagView.setVisibility(View.VISIBLE)
                    } else {
                        topicTagView.text = null
                        topicTagView.setVisibility(View.GONE)
                    }
                    i2 = i3
                }
            }
        }

        override fun getItemCount(): Int {
            return model.items().size
        }
    }

    /**
     * number_items is the count of distinct topics bound so far. tap_count is the current
     * selection size, not the total number of taps.
     */
    fun logExitEvent(existingUser: Boolean) {
        val event = UsageEvent.create(UsageEvent.EventAction.exit, eventCategory.value)
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.category_selector)
        event.set(
            UsageEvent.CommonEventData.method,
            if (existingUser) UsageEvent.MethodEventData.existing_user else UsageEvent.MethodEventData.unknown
        )
        event.set(UsageEvent.CommonEventData.number_items, topicPickerViewModel.shownTopicIds.size)
        event.set(UsageEvent.CommonEventData.tap_count, topicPickerViewModel.selectedTopics.size)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.set(UsageEvent.CommonEventData.success, 1)
        event.submit()
    }

    fun loadTopics(adapter: TopicAdapter, existingUser: Boolean) {
        // Hides retry and switches the list to its loading state before the request goes out.
        retryButton.setVisibility(View.GONE)
        adapter.model.state = TopicPickerListModel.State.LOADING
        adapter.notifyDataSetChanged()
        // Fetches on io, then maps and handles the result on the main thread, because handling
        // measures views and notifies the adapter.
        FlipboardManager.instance.apiClient.getService().getRecommendedBoards().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(RecommendedBoardsMapper)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(Consumer<Any> { o1 ->
                    val list = o1 as List<TopicInfo>
                    // An empty result becomes null, and the else branch then throws, so it reaches
                    // TopicLoadErrorHandler like a network failure.
                    val topics = if (list.isEmpty()) null else list
                    if (topics != null) {
                        val topicInfos = ArrayList(topics)

                        // The suggested topic is preselected and moved to the front. removeIf
                        // drops any list entries equal to it under TopicInfo's equals before it is
                        // inserted at index 0.
                        val myTopic = topicPickerViewModel.repository.getSuggestedTopic(this@TopicPickerActivity)
                        val myTopicInfo = myTopic?.let {
                            TopicInfo(it.remoteId, it.title, true)
                        }
                        if (myTopicInfo != null) {
                            topicPickerViewModel.selectedTopics[myTopicInfo.remoteid] = myTopicInfo
                            topicInfos.removeIf { it == myTopicInfo }
                            topicInfos.add(0, myTopicInfo);
                        }

                        val model = adapter.model

                        // tagsContainer supplies the width available to one row; measuringTagView
                        // is used only to measure each title's width.
                        val recyclerViewTokenLayout = model.tagsContainer

                        val topicTagViews_ = model.measuringTagView

                        // Packs up to four topics whose tags fit the available width into one row
                        fun fullLayoutSection(
                            topicTags: MutableList<TopicInfo>
                        ): TopicPickerListModel.Item.TopicRow {
                            val layoutSection = TopicPickerListModel.Item.TopicRow()
                            val rowTopics = ArrayList<TopicInfo>()
                            // Topics wider than a whole row go into rowTopics, so they are removed
                            // from the list but never placed. The loop stops at four placed topics
                            // or at the first tag that overflows, leaving the rest for the next
                            // row. Example: with width 1000 and tags 400, 500, 300, the first two
                            // fit (900) and 300 starts the next row.
                            for (topicInfo in topicTags) {
                                if (layoutSection.topics.size >= 4) {
                                    break
                                }
                                topicTagViews_.setTopicText(topicInfo.title)
                                topicTagViews_.measure(
                                    View.MeasureSpec.makeMeasureSpec(
                                        0, View.MeasureSpec.UNSPECIFIED
                                    ),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                )
                                val tagWidth = ViewMeasureHelper.totalWidth(topicTagViews_)
                                if (tagWidth > recyclerViewTokenLayout.getTotalAvailableWidthForTopicTagViews()) {
                                    rowTopics.add(topicInfo)
                                    continue
                                }

                                val updatedTotalCount = layoutSection.totalWidth + tagWidth
                                if (updatedTotalCount > recyclerViewTokenLayout.getTotalAvailableWidthForTopicTagViews()) {
                                    break
                                } else {
                                    rowTopics.add(topicInfo)
                                    layoutSection.topics.add(topicInfo)
                                    layoutSection.totalWidth = updatedTotalCount
                                }
                            }
                            topicTags.removeAll(rowTopics)
                            return layoutSection
                        }

                        // Each call removes the topics it handled from topicInfos, and rows are
                        // added until the list is empty.
                        while (topicInfos.isNotEmpty()) {
                            model.rows.add(fullLayoutSection(topicInfos))
                        }
                        model.state = TopicPickerListModel.State.TOPICS_LIST
                        adapter.notifyDataSetChanged()
                    } else {
                        // Thrown inside doOnNext, so it reaches the doOnError handler.
                        throw IllegalArgumentException("No results for editorial boards in multi-topic picker")
                    }
                }).doOnError(
                    TopicLoadErrorHandler<Throwable>(
                        adapter,
                        this@TopicPickerActivity, existingUser
                    )
                ).subscribeQuietly()
    }

    fun updateContinueButton() {
        // Below the minimum the button is disabled with a faded tint and a count label. Example:
        // with 1 selected it shows choose_n_more_to_continue with 3 - 1 = 2; with 0 it shows
        // choose_at_least_n_to_continue with 3.
        if (topicPickerViewModel.selectedTopics.size < MIN_TOPICS_SELECTED) {
            if (topicPickerViewModel.selectedTopics.size == 0) {
                continueButton.setText(
                    getString(
                        R.string.choose_at_least_n_to_continue,
                        MIN_TOPICS_SELECTED
                    )
                )
            } else {
                continueButton.setText(
                    getString(
                        R.string.choose_n_more_to_continue,
                        MIN_TOPICS_SELECTED - topicPickerViewModel.selectedTopics.size
                    )
                )
            }
            continueButton.setBackgroundTintColor(brandRed50Color)
            continueButton.isEnabled = false
            return
        }
        continueButton.setText(R.string.continue_button)
        continueButton.isEnabled = true
        continueButton.setBackgroundTintColor(brandRedColor)
    }

    override fun onCreate(@Nullable bundle: Bundle?) {
        super.onCreate(bundle)

        // When the permission check passes, login is launched with a FirstLaunchLoginCallback
        // before the picker layout is even set.
        if (PermissionUtil.isGranted(FlipboardManager.instance)) {
            AccountLoginActivity.launch(
                this, navFrom, null, true, true, setupAccountAfterLogin = false, requestCode = 123,
                callback = FirstLaunchLoginCallback(navFrom, this)
            )
        }
        enableDefaultBehavior = false

        setContentView(R.layout.topic_picker)
        // The adapter must exist before onStart, which passes it to loadTopics.
        topicPickerAdapter = TopicAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.topic_picker_list)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = topicPickerAdapter

        // Sets the initial label from any selection the ViewModel already holds.
        updateContinueButton()
        continueButton.setOnClickListener(ContinueClickListener(this, 1))
        loginButton.setOnClickListener(ClickRouter(this, 1))
        legalInfoTextView.let { LegalInfoText.bind(it, navFrom) }

        // The enter event records only type and nav_from; counts are reported on exit by
        // logExitEvent.
        val event = UsageEvent.create(UsageEvent.EventAction.enter, eventCategory.value)
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.category_selector)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.submit()
    }

    override fun onStart() {
        super.onStart()
        // Topics load on every start with existingUser false; only retries from the error handler
        // pass true.
        loadTopics(topicPickerAdapter, false)
    }

    companion object {
        /**
         * Minimum number of selected topics before continue is enabled; also used in the button's
         * count labels.
         */
        const val MIN_TOPICS_SELECTED: Int = 3
    }
}
