/*
 * Submits a reply and reacts to the outcome. If login is needed and reportUseCase does not return
 * true for the item's service, copyUseCase gets a callback that reruns openComments and nothing is
 * submitted. Otherwise submitComment's result leads to success handling, the unverified-user path
 * or a generic error toast.
 */
package unnamed

import android.widget.Toast
import com.flipboard.composeBridge.ComposeBridgeActivity
import java.lang.ref.WeakReference

suspend fun CommentaryViewModel.addComment(
	bridgeActivity: ComposeBridgeActivity,
	commentItem: ValidSectionLinkParser,
	isUnverifiedUserBanEnabled: Boolean,
	onReplyCommentSuccess: () -> Unit
) {
	// A null reportUseCase counts as not true here. this.commentItem is the view model's own item,
	// not the commentItem parameter that gets submitted.
	if (LoginNavigator.needsLogin() && reportUseCase?.invoke(this.commentItem.item.service) != true) {
		copyUseCase?.invoke(
			bridgeActivity,
			this.commentItem.item.service,
			cardType,
			{ openComments(bridgeActivity, commentItem, isUnverifiedUserBanEnabled, onReplyCommentSuccess) },
		)
		return
	}

	val error = submitComment(commentItem, isUnverifiedUserBanEnabled)

	if (error is ReplyResult.ReplySuccess) {
		onReplyCommentSuccess()
		blockUseCase?.invoke(this.commentItem.section, this.commentItem.item)
	} else if (error is ReplyResult.ReplyError && error.reason == ReplyErrorReason.UNVERIFIED_USER) {
		likeUseCase?.invoke(
			bridgeActivity,
			this.commentItem.section.remoteid,
			this.commentItem.item.service,
			"comment",
			cardType,
		)
	} else {
		val toast = Toast.makeText(
			bridgeActivity,
			flipboard.core.R.string.reply_to_error_generic,
			Toast.LENGTH_LONG)
		// Replace any toast that is still showing.
		ToastTracker.lastToast?.get()?.cancel()
		ToastTracker.lastToast = WeakReference(toast)
		toast.show()
	}
}
