/*
 * Wraps a topic choice view in an alert dialog and reports the outcome when it closes. The Builder
 * fills the view's texts and buttons, can preload the user's sections as selected choices, and
 * caps how many can be chosen. Both buttons run their caller's listener and then close the dialog
 * through close, which records the outcome before dismissing. Any other dismissal, such as the
 * back key, reports both flags as false.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import flipboard.model.TopicInfo
import flipboard.service.FlipboardManager

/**
 * A dialog around a TopicChoiceDialogView. The result listener hears on dismiss whether a button
 * closed it (didSelect) and whether that was the positive one (submitted).
 */
class SectionPickerDialog(context: Context, val topicChoiceView: TopicChoiceDialogView, private val resultListener: ResultListener?) : AlertDialog(context) {
    var loading = false
    private var submitted = false
    /**
     * Both flags stay false until close runs; the dismiss listener reads them, so they describe
     * how the dialog ended.
     */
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
        // The flags are set before dismiss so the dismiss listener already sees them.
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
        private var limit: Int? = null
        private var selectedSectionIds: Set<String> = emptySet()
        private var displayHint: ((String) -> Unit)? = null
        private var sectionDataProcessor: ((Set<TopicInfo>) -> Unit)? = null

        /**
         * An Int is taken as a string resource id; anything else must be a String, or the cast
         * throws.
         */
        private fun text(value: Any): String = if (value is Int) context.getString(value) else value as String

        /** At most [limit] choices can be selected at once. */
        fun setLimit(limit: Int) = apply { this.limit = limit }

        /** Offers the user's sections with these ids as the choices, all of them selected. */
        fun setSelectedSections(sectionIds: Set<String>) = apply { selectedSectionIds = sectionIds }

        /** Gets the title of a selected choice when a tap would go over the limit. */
        fun setDisplayHint(hint: (String) -> Unit) = apply { displayHint = hint }

        /** Gets the selected choices when the positive button is pressed. */
        fun setSectionDataProcessor(processor: (Set<TopicInfo>) -> Unit) = apply { sectionDataProcessor = processor }

        fun build(): SectionPickerDialog {
            val view = TopicChoiceDialogView(context)
            val dialog = SectionPickerDialog(context, view, resultListener)
            dialog.loading = loading
            view.titleTextView.text = text(title)
            view.messageTextView.text = text(message)
            view.positiveButton.text = text(positiveText)
            // With no ids set, the view's choices are left as they are.
            if (selectedSectionIds.isNotEmpty()) {
                val user = FlipboardManager.instance.currentUser
                // Ids the current user can't resolve are dropped, so three ids with one unknown
                // give two preselected choices.
                val choices = selectedSectionIds.mapNotNull { user.findSection(it) }.map { TopicInfo(it.tocSection) }
                view.setChoices(choices)
                view.recyclerAdapter.selectedTopics.addAll(choices)
                view.updateButtonState(view.recyclerAdapter.selectedTopics)
            }
            // Without setLimit this stays null, and with no hint the limit callback is null too.
            view.recyclerAdapter.maxSelection = limit
            view.recyclerAdapter.onLimitReached = displayHint
            view.positiveButton.setOnClickListener {
                // The caller's listener runs first, then the processor gets the selection, then
                // the dialog closes as submitted.
                positiveListener.onClick(it)
                sectionDataProcessor?.invoke(view.userSelectedChoices)
                dialog.close(true)
            }
            if (negativeText == null) {
                view.negativeButton.visibility = View.GONE
            } else {
                view.negativeButton.text = text(negativeText)
            }
            // Set even when the button is hidden; it closes the dialog as not submitted.
            view.negativeButton.setOnClickListener {
                negativeListener.onClick(it)
                dialog.close(false)
            }
            return dialog
        }
    }
}
