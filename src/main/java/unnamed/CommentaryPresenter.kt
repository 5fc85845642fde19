/*
 * Drives the commentary screen of one item. When the activity is created, it loads either the
 * comment threads through CommentaryViewModel or the item's likes or flips through its repository,
 * and Content draws them in one list. In the comments view, a text field tied to the mentions
 * session feeds the view model's input and Done posts it through send. Tapping a comment's reply
 * button marks that comment as pending and focuses the field. A toxic warning from the server
 * opens a dialog whose confirm sends again with force, and the per-entry callbacks run the view
 * model's own menu actions through moderate.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.CommentaryType
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.service.FlipboardManager
import kotlinx.coroutines.launch

/**
 * Shows an item's comments, likes or flips through [CommentaryViewModel]; in the comments view a
 * comment, or a reply to a chosen comment, is posted through the view model.
 */
class CommentaryPresenter(
    private val activity: ComposeBridgeActivity,
    private val commentary: CommentaryTarget,
    private val displayType: CommentaryDisplayType,
    private val expandCommentOnOpen: Boolean,
) : ComposableScreen {
    /**
     * The view model is scoped to the activity through ViewModelProvider, so the initializer runs
     * only when the activity has no CommentaryViewModel yet. The target is assigned on this
     * presenter's first access in either case, so a reused view model is pointed at this item.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity, viewModelFactory {
            initializer {
                val component = (activity.application as BaseFlipboardApplication).component
                CommentaryViewModel(component.contentRepositoryProvider.get(), FlipboardManager.instance, component.accountRepositoryProvider.get(), null, null, null, null, null, null, null)
            }
        })[CommentaryViewModel::class.java].also { it.commentItem = commentary }
    }

    /** What the toxic-comment warning's exit acts on. */
    private val toxicWarning by lazy { ToxicWarningViewModel(viewModel, MentionsViewModel(MentionsRepository(viewModel.repository.service)), activity) }

    /** The likes or flips; the comments are the view model's threads. */
    private val entries = mutableStateOf<List<Commentary>>(emptyList())

    /**
     * Maps the display type to the commentary type kept from a fetch; flips are kept as SHARE
     * entries.
     */
    private val shownType = when (displayType) {
        CommentaryDisplayType.COMMENTS -> CommentaryType.COMMENT
        CommentaryDisplayType.LIKES -> CommentaryType.LIKE
        CommentaryDisplayType.FLIPS -> CommentaryType.SHARE
    }

    /**
     * It is handed out by getLifecycleObserver, so load runs once when the hosting lifecycle is
     * created, not on every recomposition.
     */
    private val loader = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = load()
    }

    override fun getLifecycleObserver() = loader

    private fun load() {
        // The mentions session starts before any fetch, since send and the text field both read
        // this session.
        toxicWarning.mentionsViewModel.startSession(commentary.item.service.orEmpty(), ValidSectionLinkParser())
        activity.lifecycleScope.launch {
            // Comments go through the view model, which publishes them to commentsState; likes and
            // flips are fetched here and stored in entries, so each branch fills a different
            // source for Content.
            val state = if (displayType == CommentaryDisplayType.COMMENTS) {
                viewModel.refreshComments(false)
                viewModel.loadState.value
            } else {
                val repository = viewModel.repository
                // Flips use fetchCommentsWithLinks and likes use fetchItemComments; both return
                // the list together with a load state.
                val (list, state) = if (displayType == CommentaryDisplayType.FLIPS) repository.fetchCommentsWithLinks(commentary) else repository.fetchItemComments(commentary)
                // Only entries of the shown type are kept; for example, a fetch of three likes and
                // two shares leaves two entries in the flips view.
                entries.value = list.filter { it.type == shownType.type }
                state
            }
            if (state != FlapResultState.Empty) UiUtils.showToast(R.string.please_try_again_later, activity)
        }
    }

    /** [force] posts a comment the server warned about as toxic. */
    private fun send(force: Boolean = false) {
        // force is passed on so the view model can post past the toxic check; the callback given
        // here clears both the mentions session and the view model's input.
        viewModel.openComments(activity, toxicWarning.mentionsViewModel.session, force) {
            toxicWarning.mentionsViewModel.reset()
            viewModel.setInput("")
        }
    }

    private fun openLink(link: ValidSectionLink) {
        SectionFragmentBuilder.fromValidSectionLink(link, null, null).launch(activity, commentary.navFrom)
    }

    /** Runs the view model's menu entry of [type] for [entry]. */
    private fun moderate(type: MenuItemType, entry: Commentary) {
        // Builds the entry's menu on demand and runs the first item of the requested type; if the
        // menu has no such item, nothing happens.
        viewModel.buildMenuItems(activity, false, entry).firstOrNull { it.type == type }?.action?.invoke(entry)
    }

    @Composable
    private fun Entry(entry: Commentary, replyTo: (Commentary) -> Unit) {
        // Only the first section link counts; an entry with no links falls through to the comment
        // layout below, even in the flips view.
        val link = entry.sectionLinks?.primarySectionLink()
        if (displayType == CommentaryDisplayType.FLIPS && link != null) {
            CommentaryUi.CommentaryBody(
                commentary = entry,
                link = link,
                onClick = {},
                onLike = { mention -> entry.sectionLinks?.firstOrNull { it.userId == mention.userId }?.let(::openLink) },
                onShare = { CommentaryUi.notifyAuthorClicked(::openLink, entry) },
                onAuthorClick = { openLink(link) },
            )
            return
        }
        // Replies are indented 24dp per ancestor, capped at three levels: a reply with two
        // ancestors starts at 48dp, and one with five starts at 72dp.
        Column(Modifier.padding(start = (24 * entry.ancestors.size.coerceAtMost(3)).dp)) {
            // CommentaryUi draws a comment in the reverse text colours, on the note surface that its commentary body names.
            Box(Modifier.fillMaxWidth().background(colorResource(R.color.note_surface_secondary))) {
                CommentaryUi.CommentaryItem(
                    commentary = entry,
                    title = FlipboardManager.instance.currentUser.uid,
                    subtitle = entry.authorImage?.url.orEmpty(),
                    body = entry.authorDisplayName ?: entry.authorUsername.orEmpty(),
                    linkUrl = entry.text.orEmpty(),
                    isActive = false,
                    onClick = ::openLink,
                    onLike = { moderate(MenuItemType.REPORT, it) },
                    onShare = { moderate(MenuItemType.BLOCK, it) },
                    onDelete = { moderate(MenuItemType.MUTE, it) },
                    onAuthorClick = {},
                )
            }
            // The reply button appears only in the comments view; replyTo is the caller's handler,
            // which marks this entry as the reply target.
            if (displayType == CommentaryDisplayType.COMMENTS) {
                TextButton(onClick = { replyTo(entry) }, modifier = Modifier.padding(start = 56.dp)) { Text(stringResource(R.string.comment_button)) }
            }
        }
    }

    @Composable
    override fun Content() {
        // These flows are collected so that the list and the Done button recompose when the view
        // model changes them.
        val tree by viewModel.commentsState.collectAsState()
        val sending by viewModel.isLoading.collectAsState()
        val hasText by viewModel.hasText.collectAsState()
        val focus = remember { FocusRequester() }
        // Comments are flattened thread by thread, in the order the threads and their comments
        // arrive; the other views show entries as load left them.
        val shown = if (displayType == CommentaryDisplayType.COMMENTS) tree.threads.flatMap { it.comments } else entries.value
        Column(Modifier.fillMaxSize().padding(vertical = 16.dp)) {
            LazyColumn(Modifier.weight(1f)) {
                items(shown) { entry ->
                    Entry(entry) {
                        // Marks the tapped entry as the pending reply target and moves focus to
                        // the text field, whose placeholder then shows @ and that author's
                        // username.
                        viewModel.pendingUpdate.value = SubmitUpdate.Pending(it)
                        focus.requestFocus()
                    }
                }
            }
            if (displayType == CommentaryDisplayType.COMMENTS) {
                val pending by viewModel.pendingUpdate.collectAsState()
                // This is null unless a reply target is pending, so a top-level comment, or a
                // target without a username, gets no placeholder.
                val replyingTo = (pending as? SubmitUpdate.Pending)?.commentary
                val found by toxicWarning.mentionsViewModel.updateChannel.collectAsState()
                // Mention suggestions show only while the mentions session reports matches. A
                // follow tap follows the user on their service, or on flipboard when none is set;
                // any other tap goes to MentionClickHandler.
                if (found.isNotEmpty()) {
                    val pick = remember { MentionClickHandler(toxicWarning) }
                    CommentaryUi.MentionsSection(MentionGroup(found.map { MentionItem(it, false) })) { item, follow, _ ->
                        if (follow) SocialActions.followUser(item.mention.userId, item.mention.service ?: "flipboard", activity.window.decorView) else pick(item.mention)
                    }
                }
                Row(Modifier.padding(horizontal = 16.dp)) {
                    // Every edit goes first to the mentions session, so the mention lookup sees
                    // the full field value, and then its plain text goes to the view model.
                    OutlinedTextField(
                        value = toxicWarning.mentionsViewModel.textState.value,
                        onValueChange = {
                            toxicWarning.mentionsViewModel.updateMentionInput(it, null)
                            viewModel.setInput(it.text)
                        },
                        modifier = Modifier.weight(1f).focusRequester(focus),
                        // The typed text takes the app's text colour, so it reads on the dark theme's background too.
                        textStyle = LocalTextStyle.current.copy(color = colorResource(R.color.text_primary)),
                        placeholder = replyingTo?.authorUsername?.let { { Text("@$it") } },
                    )
                    // Done is disabled while a send is running, so a second tap cannot post twice,
                    // and also while there is no text.
                    Button(onClick = { send() }, enabled = hasText && !sending) { Text(stringResource(R.string.done_button)) }
                }
                val toxic by viewModel.showToxicWarning.collectAsState()
                if (toxic) {
                    // "Edit" only closes the warning, leaving the draft as it was.
                    val accepted = remember { ToxicWarningState() }
                    // Confirming sets accepted before send(force = true), and ConfirmDialog then
                    // calls onDismissRequest, so ToxicWarningExitAction runs with accepted already
                    // true. Edit or a dismissal reaches it without accepted having been set here.
                    ConfirmDialog(
                        text = stringResource(R.string.toxic_comment_confirmation_post_anyway_button),
                        cancelText = stringResource(R.string.edit_button),
                        onDismissRequest = ToxicWarningExitAction(toxicWarning, accepted),
                        onConfirm = {
                            accepted.value = true
                            send(force = true)
                        },
                        title = {},
                        message = { Text(stringResource(R.string.toxic_comment_confirmation_message)) },
                    )
                }
                // Focus is requested once, when the comments view first composes;
                // LaunchedEffect(Unit) does not run again on recomposition.
                if (expandCommentOnOpen) LaunchedEffect(Unit) { focus.requestFocus() }
            }
        }
    }
}
