/*
 * Builds an alert-style dialog body by inflating a layout into this FrameLayout and wiring a
 * one-column vertical topic list to a TopicTagAdapter, which holds the list and the user's
 * selection. Callers set the choices, read the selection back through userSelectedChoices and call
 * updateButtonState, which enables the positive button only when something is selected.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import flipboard.core.R
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager

class TopicChoiceDialogView(context: Context) : FrameLayout(context, null, 0) {
  private val titleView: TextView
  private val messageView: TextView
  /**
   * Looked up through a delegate when accessed, and in init that happens only after inflate has
   * added the layout.
   */
  private val choiceListView: RecyclerView by bindView(R.id.flip_custom_alert_dialog_choices_list)
  val positiveButton: TextView
  val negativeButton: TextView
  val recyclerAdapter = TopicTagAdapter(this)

  val titleTextView: TextView
    get() = titleView

  val messageTextView: TextView
    get() = messageView

  val sectionList: List<TopicInfo>
    get() {
      return recyclerAdapter.currentList
    }

  val userSelectedChoices: Set<TopicInfo>
    get() = recyclerAdapter.selectedTopics

  /**
   * inflate must run first, because every findViewById below and the delegated list lookup depend
   * on the inflated children.
   */
  init {
    inflate(context, R.layout.flip_custom_alert_dialog_view, this)
    titleView = findViewById(R.id.flip_custom_alert_dialog_view_title_view)
    messageView = findViewById(R.id.flip_custom_alert_dialog_view_message_view)
    positiveButton = findViewById(R.id.flip_custom_alert_dialog_view_positive_button)
    negativeButton = findViewById(R.id.flip_custom_alert_dialog_view_negative_button)

    positiveButton.typeface = FlipboardManager.instance.defaultTypeface
    negativeButton.typeface = FlipboardManager.instance.defaultTypeface

    val gridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    choiceListView.layoutManager = gridLayoutManager
    choiceListView.adapter = recyclerAdapter
  }

  fun setChoices(choiceList: List<TopicInfo>) {
    choiceListView.visibility = View.VISIBLE
    recyclerAdapter.submitList(choiceList)
    // New choices start with the positive button disabled.
    updateButtonState(emptySet())
  }

  fun updateButtonState(selectedChoices: Set<TopicInfo>) {
    if (selectedChoices.isEmpty()) {
      positiveButton.isEnabled = false
      positiveButton.alpha = 0.3f
    } else {
      positiveButton.isEnabled = true
      positiveButton.alpha = 1.0f
    }
  }
}
