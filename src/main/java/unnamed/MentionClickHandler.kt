package unnamed

import com.flipboard.data.models.Mention

class MentionClickHandler(val viewModel: ToxicWarningViewModel) : (Mention) -> Unit {

    override fun invoke(mention: Mention) {
        viewModel.mentionPicker().selectMention(mention, false)
        // Runs after selectMention so the editor gets the text with the chosen mention already
        // applied; the cast fails if the picker state is another type.
        viewModel.commentEditor().updateText(
            (viewModel.mentionPicker().state.value as ValidSectionLinkParser).text
        )
    }
}
