/*
 * On dismiss, it reports the customizer's board-created result to callback, hides the keyboard and
 * disposes any pending request. Unless the customizer succeeded, it also records leaving edit
 * mode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.content.DialogInterface;

import flipboard.gui.board.BoardTopicCustomizer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BoardTopicCustomizer customizer;
    public final Function1 callback;

    public DialogDismissListener(Function1 function1, BoardTopicCustomizer boardTopicCustomizer) {
        this.callback = function1;
        this.customizer = boardTopicCustomizer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Boolean bool = this.customizer.isBoardCreated();
        // The callback runs before any of the cleanup steps below.
        this.callback.invoke(bool);
        UiUtils.hideKeyboard(this.customizer.getActivity());
        Disposable request = this.customizer.getPendingRequest();
        // If no request is pending, the disposal is skipped.
        if (request != null) {
            request.dispose();
        }
        if (!this.customizer.getSuccess()) {
            this.customizer.trackExitingEditMode();
        }
    }
}
