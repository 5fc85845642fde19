package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import flipboard.model.TopicInfo

/**
 * A dialog around a TopicChoiceDialogView. The result listener hears on dismiss whether a button
 * closed it (didSelect) and whether that was the positive one (submitted).
 */
class SectionPickerDialog(context: Context, val topicChoiceView: TopicChoiceDialogView, private val resultListener: ResultListener?) : AlertDialog(context) {
    var loading = false
    private var submitted = false
    private var didSelect = false

    interface ResultListener {
        fun onResult(topics: List<TopicInfo?>, arrayList: Set<TopicInfo?>, submitted: Boolean, didSelect: Boolean)
    }

    init {
        setView(topicChoiceView)
        setOnDismissListener {
            resultListener?.onResult(topicChoiceView.sectionList, topicChoiceView.userSelectedChoices, submitted, didSelect)
        }
    }

    fun close(submitted: Boolean) {
        this.submitted = submitted
        didSelect = true
        dismiss()
    }

    /** Texts are string resource ids or strings; a null negative text hides that button. */
    class Builder(
        private val context: Context,
        private val loading: Boolean,
        private val title: Any,
        private val message: Any,
        private val positiveText: Any,
        private val negativeText: Any?,
        private val positiveListener: View.OnClickListener,
        private val negativeListener: View.OnClickListener,
        private val resultListener: ResultListener?,
    ) {
        private fun text(value: Any): String = if (value is Int) context.getString(value) else value as String

        fun build(): SectionPickerDialog {
            val view = TopicChoiceDialogView(context)
            val dialog = SectionPickerDialog(context, view, resultListener)
            dialog.loading = loading
            view.titleTextView.text = text(title)
            view.messageTextView.text = text(message)
            view.positiveButton.text = text(positiveText)
            view.positiveButton.setOnClickListener {
                positiveListener.onClick(it)
                dialog.close(true)
            }
            if (negativeText == null) {
                view.negativeButton.visibility = View.GONE
            } else {
                view.negativeButton.text = text(negativeText)
            }
            view.negativeButton.setOnClickListener {
                negativeListener.onClick(it)
                dialog.close(false)
            }
            return dialog
        }
    }
}
