/*
 * Click handler for the BoardTopicCustomizer's dismiss control. It collects the pending subsection
 * changes as a pair of collections. If both are empty, the bottom sheet simply closes. Otherwise a
 * dialog asks the user to confirm discarding: the positive button runs a
 * DiscardChangesConfirmListener, and the back button has no listener, so it only closes the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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
		Pair topicDiff = boardTopicCustomizer.collectSubsectionsToChange();
		// Both collections must be empty for the sheet to close directly; one change on either
		// side brings up the prompt.
		if (((Collection) topicDiff.getFirst()).isEmpty() && ((Collection) topicDiff.getSecond()).isEmpty()) {
			BottomSheetDialog baseDialog = boardTopicCustomizer.getBottomSheetDialog();
			if (baseDialog != null) {
				baseDialog.dismiss();
			} else {
				// A null dialog makes this call throw an error naming bottomSheetDialog; the throw
				// null after it only ends the branch.
				Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
				throw null;
			}
		} else {
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(boardTopicCustomizer.getRootView().getContext(), 0).setTitle(R.string.magazine_editing_discard_changes_prompt);
			builder.setMessage(R.string.magazine_editing_discard_changes_message);
			builder.setPositiveButton(R.string.verify_email_data_loss_confirm_button, new DiscardChangesConfirmListener(this.this$0)).setNegativeButton(R.string.back_button, null).show();

		}
	}
}
