package unnamed

import com.flipboard.data.models.Mention

class MentionClickHandler(val viewModel: ToxicWarningViewModel) : (Mention) -> Unit {

    override fun invoke(mention: Mention) {
        viewModel.mentionsViewModel.insertMention(mention, false)
        // Runs after insertMention so the editor gets the text with the chosen mention already
        // applied.
        viewModel.commentaryViewModel.setInput(
            viewModel.mentionsViewModel.sessionState.value.text
        )
    }
}
