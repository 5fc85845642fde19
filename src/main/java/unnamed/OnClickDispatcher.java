/*
 * Routes a click by kind: kind 0 resets a board topic customizer, kind 1 closes an MRAID
 * JavaScript interface, and any other kind finishes a TV video activity.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import flipboard.activities.TvVideoActivity;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.mraid.MraidView;

public final class OnClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OnClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                TvVideoActivity tvVideoActivity = (TvVideoActivity) target;
                TvVideoActivity.Companion companion = TvVideoActivity.Companion;
                tvVideoActivity.finish();
                return;
            case 1:
                ((MraidView.MraidJsInterface) target).close();
                return;
            case 0:
                // Clears the search text, turns the tab buttons off and applies the topic picker's
                // selection changes, then moves focus to the root view.
                BoardTopicCustomizer customizer = (BoardTopicCustomizer) target;
                customizer.getSearchEditText().setText("");
                customizer.setTabButtonsState(false);
                customizer.getTopicsPicker().applySelectionChanges();

                View rootView = customizer.getRootView();
                // Focus moves to the root before the keyboard is hidden, and the root's window
                // token is used for hiding it.
                rootView.requestFocus();
                Context context = rootView.getContext();
                InputMethodManager imm = ContextCompat.getSystemService(context, InputMethodManager.class);
                if (imm != null) {
                    // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; if no input manager is
                    // available, hiding is skipped.
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 2);
                }
        }
    }
}
