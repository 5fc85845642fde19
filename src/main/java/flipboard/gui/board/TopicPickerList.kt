/*
 * Keeps one flat rows list in which each group's rows are contiguous. regenerate rebuilds a single
 * group's block in place, and items() filters that list by group identity according to
 * displayMode. Selection toggles update topicsById and the two pending lists, while expansion
 * toggles rebuild the group's rows and refresh the whole adapter.
 */
package flipboard.gui.board

import androidx.recyclerview.widget.RecyclerView
import flipboard.model.TopicInfo

/**
 * The rows a [TopicPickerCloud] shows. Each group lists a header and its topics, four tags to a row,
 * then a header and its magazines; past [COLLAPSED_TOPIC_ROWS] topic rows or [COLLAPSED_MAGAZINES]
 * magazines a toggle expands the rest. The default group holds topics to discover, the profile
 * groups what the user follows; [displayMode] picks which of them are shown.
 */
class TopicPickerList(
    val adapter: RecyclerView.Adapter<*>,
    private val topicsTitle: String,
    private val magazinesTitle: String
) {
    enum class DisplayMode { ALL, FOLLOWING_ONLY, MORE_TO_FOLLOW_ONLY, HIDE_ALL }

    class Group {
        val topics = ArrayList<TopicInfo>()
        val magazines = ArrayList<TopicInfo>()
        var topicsExpanded = false
        var magazinesExpanded = false
    }

    /**
     * The type numbers 0 to 3 are distinct for each subclass, so they can serve as adapter view
     * types.
     */
    sealed class Row(val type: Int, val group: Group)
    class TopicRow(group: Group, val topics: List<TopicInfo>) : Row(0, group)
    class HeaderRow(group: Group, val text: String) : Row(1, group)
    class MagazineRow(group: Group, val magazine: TopicInfo) : Row(2, group)
    class MoreToggleRow(group: Group, val itemType: String, val totalCount: Int, val showingAll: Boolean) : Row(3, group)

    var displayMode = DisplayMode.ALL
    /** The mode to show again once a search or an update is over. */
    var displayModeAfterUpdate = DisplayMode.ALL
    /** For You: selections become follows and move to the first profile group. */
    var isForYou = false

    val defaultGroup = Group()
    val profileGroups = mutableListOf(Group())
    val topicsById = HashMap<String, TopicInfo>()
    /** Selected since the last update, to be moved into the groups. */
    val newlySelectedTopics = ArrayList<TopicInfo>()
    /** Deselected since the last update, to be unchecked in the default group. */
    val allFollowedTopics = ArrayList<TopicInfo>()
    val rows = ArrayList<Row>()

    /**
     * Groups are matched by identity, so a group is the default one only if it is that same
     * instance.
     */
    fun items(): List<Row> = when (displayMode) {
        DisplayMode.ALL -> rows
        DisplayMode.HIDE_ALL -> emptyList()
        DisplayMode.MORE_TO_FOLLOW_ONLY -> rows.filter { it.group === defaultGroup }
        DisplayMode.FOLLOWING_ONLY -> rows.filter { it.group !== defaultGroup }
    }

    /** Rebuilds the rows of [group] in place, or after the other groups' rows when it has none yet. */
    fun regenerate(group: Group) {
        // The index of the group's first row, taken before removal, is where the rebuilt block
        // goes back in; that keeps the blocks contiguous.
        val at = rows.indexOfFirst { it.group === group }.let { if (it < 0) rows.size else it }
        rows.removeAll { it.group === group }
        val groupRows = ArrayList<Row>()
        if (group.topics.isNotEmpty()) {
            groupRows += HeaderRow(group, topicsTitle)
            // Example: 13 topics chunk into rows of 4, 4, 4 and 1. Collapsed, the first 3 rows (12
            // topics) show, plus a toggle with a total count of 13; 12 topics make 3 rows and get
            // no toggle.
            val topicRows = group.topics.chunked(TAGS_PER_ROW)
            val shown = if (group.topicsExpanded) topicRows else topicRows.take(COLLAPSED_TOPIC_ROWS)
            shown.forEach { groupRows += TopicRow(group, it) }
            if (topicRows.size > COLLAPSED_TOPIC_ROWS) {
                groupRows += MoreToggleRow(group, "topic", group.topics.size, group !== defaultGroup)
            }
        }
        if (group.magazines.isNotEmpty()) {
            groupRows += HeaderRow(group, magazinesTitle)
            val shown = if (group.magazinesExpanded) group.magazines else group.magazines.take(COLLAPSED_MAGAZINES)
            shown.forEach { groupRows += MagazineRow(group, it) }
            // Example: 5 magazines show 3 while collapsed, with a toggle counting 5.
            if (group.magazines.size > COLLAPSED_MAGAZINES) {
                groupRows += MoreToggleRow(group, "magazine", group.magazines.size, group !== defaultGroup)
            }
        }
        rows.addAll(at, groupRows)
    }

    /** Flips the selection of [topic] and records it for the next update; returns every selected item by id. */
    fun toggleSelection(topic: TopicInfo): HashMap<String, TopicInfo> {
        topic.isSelected = !topic.isSelected
        // Every toggled topic stays in the map, deselected ones too, so the result is filtered to
        // the selected ones.
        topicsById[topic.remoteid] = topic
        if (topic.isSelected) {
            // A topic sits in at most one of the two pending lists, matching its latest state.
            allFollowedTopics.remove(topic)
            newlySelectedTopics += topic
        } else {
            newlySelectedTopics.remove(topic)
            allFollowedTopics += topic
        }
        // Returns a new map, so the caller's changes do not touch topicsById.
        return HashMap(topicsById.filterValues { it.isSelected })
    }

    fun toggleExpanded(row: MoreToggleRow) {
        // Any itemType other than "topic" toggles the magazines.
        if (row.itemType == "topic") {
            row.group.topicsExpanded = !row.group.topicsExpanded
        } else {
            row.group.magazinesExpanded = !row.group.magazinesExpanded
        }
        regenerate(row.group)
        // Expanding changes how many rows exist and shifts later groups, so the whole adapter is
        // refreshed.
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val TAGS_PER_ROW = 4
        const val COLLAPSED_TOPIC_ROWS = 3
        const val COLLAPSED_MAGAZINES = 3
    }
}
