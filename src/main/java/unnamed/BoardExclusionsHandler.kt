/*
 * Builds and shows a bottom-sheet dialog from a BoardsResponse, where the user picks subtopics to
 * exclude from a board and a ranking for it. accept takes the first result's TOC section and fills
 * an ordered map from topic id to an excluded flag. The list adapter, the item click listener and
 * the done button all share that one map. The spinner listener writes the user's choice into a
 * shared ranking holder, which the done button reads. The done button also gets the original
 * ranking and the originally excluded ids, and the cancel button gets only the dialog.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Spinner
import flipboard.core.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.model.BoardRanking
import flipboard.model.BoardsResponse
import flipboard.service.Section

class BoardExclusionsHandler<T>(@JvmField val board: BoardTopicCustomizer) : CheckedConsumer<T> {

    override fun accept(data: T) {
        // Any other data type makes this cast throw ClassCastException.
        val response = data as BoardsResponse
        val tocSection = response.results.firstOrNull()
        val subTopic = tocSection?.rootTopic
        val rootTopic = subTopic?.remoteid
        // Falls back to PERSONALIZED when the response has no results or the section carries no
        // ranking.
        val tocSectionRanking = tocSection?.ranking ?: BoardRanking.PERSONALIZED
        // Shared with the spinner listener and the done button, which read the latest choice.
        val selectedRanking = MutableHolder<BoardRanking>()
        selectedRanking.value = tocSectionRanking

        val activity = board.activity
        val section: Section = board.section
        // Cover-stories sections seed the map with a fixed topic key. Other sections seed it with
        // the root topic, or start with an empty map when there is no root topic.
        val topics = if (section.tocSection.remoteid == "auth/flipboard/coverstories") {
            linkedMapOf("flipboard/maestra%2Fcf" to false)
        } else if (rootTopic != null) {
            linkedMapOf(rootTopic to false)
        } else {
            LinkedHashMap<String, Boolean>()
        }

        // Records the section version on the customizer, or 0 when the response has no results.
        board.lastPosition = tocSection?.version ?: 0

        val actualExcludedTopics = tocSection?.excludedSubsections ?: emptyList()
        val excludedIds = actualExcludedTopics.map { it.remoteid }
        // Excluded ids are set to true whether or not they are already keys, so new ones are
        // appended after the seed entry. For example, root "a" with excluded "b" gives {a=false,
        // b=true}.
        excludedIds.forEach {
            topics[it] = true
        }

        // Snapshot of the keys in insertion order. The list rows, the adapter and the click
        // listener all index into this array, so row positions line up with map entries.
        val topicsList = topics.keys.toTypedArray()
        val dialog = BottomSheetDialog(activity)

        val view = LayoutInflater.from(activity).inflate(R.layout.board_exclusions_dialog, null)

        val exclusionsList = view.findViewById<ListView>(R.id.board_exclusions_list)
        // The root topic gets its own label. For example, root "x" shows "Exclude Root Topic x",
        // and any other topic "y" shows "Exclude y".
        val listEntries = topicsList.mapIndexed { _, topic ->
            (if (topic == rootTopic) "Exclude Root Topic " else "Exclude ") + topic
        }.toTypedArray()
        exclusionsList.adapter = ExclusionListAdapter(exclusionsList, topics, topicsList, board.activity, listEntries)

        exclusionsList.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        exclusionsList.onItemClickListener = ExclusionClickListener(topics, topicsList, exclusionsList)

        val rankingSpinner = view.findViewById<Spinner>(R.id.board_exclusions_ranking_spinner)
        val rankings = BoardRanking.entries
        val rankingNames = rankings.map { it.display }
        rankingSpinner.adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            rankingNames
        )
        // Spinner positions follow BoardRanking.entries order, so the index of the held ranking
        // preselects the section's current ranking.
        rankingSpinner.setSelection(rankings.indexOf(selectedRanking.value))

        rankingSpinner.onItemSelectedListener = BoardRankingSelectionListener(selectedRanking, rankings)

        val positiveButton = view.findViewById<Button>(R.id.edu_sheet_action_primary)
        // The done listener gets the live map and ranking holder together with the starting
        // ranking and excluded ids, so it holds both the edited state and the starting state.
        positiveButton.setOnClickListener(
            ExclusionsDoneListener(
                dialog,
                topics,
                selectedRanking,
                tocSectionRanking,
                board,
                excludedIds,
            )
        )
        positiveButton.text = activity.getString(R.string.done_button)

        val negativeButton = view.findViewById<Button>(R.id.edu_sheet_action_secondary)
        negativeButton.setOnClickListener(CancelClickListener(dialog))
        negativeButton.text = activity.getString(R.string.cancel_button)

        dialog.setContentView(view)
        dialog.show()
    }
}
