package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.TopicTagView
import flipboard.model.TopicInfo

class TopicTagAdapter(val listener: TopicChoiceDialogView?) : ListAdapter<TopicInfo, RecyclerView.ViewHolder>(
  TopicInfoDiffCallback()
) {
  val selectedTopics: MutableSet<TopicInfo> = mutableSetOf<TopicInfo>()
  var initialSelectionDone = false

  // Maximum number of topics that may be selected; null means no limit
  var maxSelection: Int? = null

  // Called with a selected topic's title when a tap would exceed the limit
  var onLimitReached: ((String) -> Unit)? = null

  // Selects the first topic once, when it is bound
  var selectFirstOnBind = false

  /**
   * Holders are recycled, so the selected state and click listener must be set again on every
   * bind.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val topicViewHolder = holder as TopicTagViewHolder
    val topic = getItem(position)
    val tagView = topicViewHolder.tagView
    tagView.setTopicText(topic.title)
    tagView.setSelected(selectedTopics.contains(topic))
    tagView.setOnClickListener(TopicTagClickListener(this, topicViewHolder, topic))
    // initialSelectionDone makes this fire at most once, even when position 0 is bound again
    // later.
    if (selectFirstOnBind && !initialSelectionDone && position == 0) {
      initialSelectionDone = true
      toggleSelection(topicViewHolder, topic)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val customView = inflater.inflate(R.layout.simple_topic_tag_view, parent, false)

    val topicTagView = customView as TopicTagView
    return TopicTagViewHolder(topicTagView)
  }

  fun toggleSelection(viewHolder: TopicTagViewHolder, topic: TopicInfo) {
    val tagView = viewHolder.tagView

    // Check if the selection limit is reached
    val requestedCount: Int = selectedTopics.size
    val maxCount = maxSelection
    // The limit only blocks adding a topic; deselecting is always allowed. Example: with
    // maxSelection 3 and three topics selected, tapping a fourth reports the first selected title
    // and changes nothing.
    if (maxCount != null && !tagView.isSelected && requestedCount + 1 > maxCount) {
      onLimitReached?.let { onLimitReached ->
        val name = selectedTopics.first().title
        onLimitReached.invoke(name)
      }
    } else if (selectedTopics.contains(topic)) {
      // Toggle selection state of the tapped view
      selectedTopics.remove(topic)
      tagView.setSelected(false)
    } else {
      selectedTopics.add(topic)
      tagView.setSelected(true)
    }

    // Runs on every tap, including one refused by the limit.
    listener?.updateButtonState(selectedTopics)
  }
}
