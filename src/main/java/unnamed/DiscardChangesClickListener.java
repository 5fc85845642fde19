package unnamed;

import android.view.View;

import flipboard.core.R;
import flipboard.gui.board.BoardTopicCustomizer;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class DiscardChangesClickListener implements View.OnClickListener {
	public final BoardTopicCustomizer this$0;

	public DiscardChangesClickListener(BoardTopicCustomizer sheet) {
		this.this$0 = sheet;
	}

	@Override
	public final void onClick(View view) {
		BoardTopicCustomizer boardTopicCustomizer = this.this$0;
		Pair topicDiff = boardTopicCustomizer.computeTopicDiff();
		// When both sides of the topic diff are empty there is nothing to lose, so the sheet
		// closes without asking; otherwise a confirm dialog is shown.
		if (((Collection) topicDiff.getFirst()).isEmpty() && ((Collection) topicDiff.getSecond()).isEmpty()) {
			BaseDialog baseDialog = boardTopicCustomizer.bottomSheetDialog;
			if (baseDialog != null) {
				baseDialog.dismiss();
			} else {
				// An unset dialog field throws here rather than being skipped.
				Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
				throw null;
			}
		} else {
			AlertDialogBuilder builder = DialogFactory.withTitle(new AlertDialogBuilder(boardTopicCustomizer.rootView.getContext(), 0), R.string.magazine_editing_discard_changes_prompt);
			builder.setMessage(R.string.magazine_editing_discard_changes_message);
			builder.setPositiveButton(R.string.verify_email_data_loss_confirm_button, new DiscardChangesConfirmListener(this.this$0)).setNegativeButton(R.string.back_button, null).show();

		}
	}
}
