/*
 * Renders one row of a comment list as an InfoHeader, in the shape of a compiled Compose item
 * lambda. p works out dirty flags from the changed bits and either skips the group or builds the
 * row from comments[position]. The click and long-click lambdas are cached in the composer's
 * remembered slots. A click opens the author's section through owner's view model, and a long
 * click stores the comment as selected and shows the options overlay that CommentsActivity draws.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.data.models.ValidImage
import flipboard.model.Author
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

class CommentItemContent(
    val comments: List<Commentary>,
    val author: Author?,
    val allComments: List<Commentary>,
    val owner: CommentsActivity,
    val isFollowing: vq8<*>
) : ig5 {
    override fun p(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = itemScope as lb7
        val position = (index as Number).toInt()
        val currentComposer = composer as Composer
        val changedFlags = (changed as Number).toInt()
        // When bits 6 of changed are clear, the caller did not know whether scope changed, so the
        // composer is asked; 4 means changed and 2 unchanged, OR-ed into the flags.
        var dirty = if ((changedFlags and 6) == 0) {
            (if (currentComposer.changedInstance(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // The position is handled the same way in bits 0x30, with 32 for changed and 16 for
        // unchanged.
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if (currentComposer.changed(position)) 32 else 16
        }
        // The row is skipped only when the masked flags equal 146 (0x92); for example, dirty of 2
        // or 16 or 0x80, with bit 1 clear, makes the first argument false.
        if (currentComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val comment = comments[position]
            currentComposer.startReplaceGroup(992117702)
            val isFirst = position == 0 && author == null
            // Last is measured against allComments, so a row counts as last only at
            // allComments.size - 1.
            val isLast = position == allComments.size - 1
            val title = comment.authorName ?: ""
            val subtitle = comment.text
            val image: ValidImage? = comment.authorImage
            val imageUrl = image?.url
            val following = isFollowing.value as Boolean

            // Click handlers are remembered and only recreated when the owner or the comment changes
            val onClickChanged = currentComposer.changed(owner) or currentComposer.changed(comment)
            var onClick = currentComposer.rememberedValue()
            if (onClickChanged || onClick === Composer.Empty) {
                onClick = {
                    val link = comment.sectionLinks?.find {
                        it.type == "author"
                    }
                    val context = owner.context
                    if (context != null && link != null) {
                        owner.viewModel.openSection.invoke(context, link, "magazine_view")
                    }
                }
                currentComposer.updateRememberedValue(onClick)
            }
            // The two remembered slots are read in the same order on every composition, and
            // swapping them would give each lambda the other's cached value.
            val onLongClickChanged = currentComposer.changed(owner) or currentComposer.changed(comment)
            var onLongClick = currentComposer.rememberedValue()
            if (onLongClickChanged || onLongClick === Composer.Empty) {
                onLongClick = {
                    owner.viewModel.selectedComment.value = comment
                    owner.viewModel.optionsVisible.value = true
                }
                currentComposer.updateRememberedValue(onLongClick)
            }

            InfoHeader(
                title,
                subtitle,
                imageUrl,
                following,
                isFirst,
                isLast,
                false,
                onClick as () -> Unit,
                onLongClick as () -> Unit,
                currentComposer,
                0,
                64
            )
            currentComposer.endReplaceGroup()
        } else {
            currentComposer.skipToGroupEnd()
        }
        return Unit
    }
}
