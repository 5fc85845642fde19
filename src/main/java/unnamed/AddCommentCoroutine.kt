package unnamed

import android.widget.Toast
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.service.SessionManager
import java.lang.ref.WeakReference

suspend fun CommentaryViewModel.addComment(
	bridgeActivity: ComposeBridgeActivity,
	commentItem: LoadState2,
	isUnverifiedUserBanEnabled: Boolean,
	onReplyCommentSuccess: () -> Unit
) {
	// When a prompt is needed, the comment is not sent now; AfterPromptCallback gets what it needs
	// to continue after the prompt.
	if (SessionManager.needsPrompt(currentState().service) && !reportUseCase(currentState().service)) {
		copyUseCase.prompt(
			bridgeActivity,
			currentState().service,
			cardType,
			AfterPromptCallback(this, bridgeActivity, commentItem, onReplyCommentSuccess),
		)
		return
	}

	val error = submitComment(commentItem, isUnverifiedUserBanEnabled)

	// Despite its name, error holds any reply result, including success.
	if (error is ReplyResult.ReplySuccess) {
		onReplyCommentSuccess()
		blockUseCase(currentState().section, currentState().item)
	} else if (error is ReplyResult.ReplyError && error.reason == ReplyErrorReason.UNVERIFIED_USER) {
		likeUseCase.handleUnverifiedUser(
			bridgeActivity,
			currentState().section,
			currentState().sourceItem,
			"comment",
			cardType,
		)
	} else {
		// Any other failure shows one generic message.
		val toast = Toast.makeText(
			bridgeActivity,
			flipboard.core.R.string.reply_to_error_generic,
			Toast.LENGTH_LONG)
		// Replace any toast that is still showing.
		ToastTracker.lastToast?.get()?.cancel()
		// A weak reference keeps the tracker from holding the toast and its activity alive.
		ToastTracker.lastToast = WeakReference(toast)
		toast.show()
	}
}
