package unnamed;

import android.content.DialogInterface;

import flipboard.gui.board.BoardTopicCustomizer;

/**
 * When the board dialog closes, reports whether a board was created, hides the keyboard and
 * cancels any pending request.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BoardTopicCustomizer customizer;
    public final qf5 callback;

    public DialogDismissListener(qf5 function1, BoardTopicCustomizer boardTopicCustomizer) {
        this.callback = function1;
        this.customizer = boardTopicCustomizer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Boolean bool = this.customizer.boardCreated;
        this.callback.invoke(bool);
        ThemeUtils2.hideKeyboard(this.customizer.activity);
        oz3 request = this.customizer.pendingRequest;
        if (request != null) {
            request.dispose();
        }
        // Usage is sent only when the flow did not succeed.
        if (!this.customizer.success) {
            this.customizer.submitUsage();
        }
    }
}
