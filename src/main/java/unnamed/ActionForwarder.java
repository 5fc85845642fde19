/*
 * Forwards two kinds of callback to one stored target. A success result goes to the target as a
 * LocationResultHandler, and run refreshes the section of the target as a BoardTopicCustomizer.
 * The target must therefore match whichever callback fires, or the cast throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import io.reactivex.rxjava3.functions.Action;

import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.service.FeedUpdater;

public final class ActionForwarder implements Action, OnSuccessListener {
    public final Object target;

    public ActionForwarder(Object obj) {
        this.target = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        ((LocationResultHandler) this.target).invoke(obj);
    }

    @Override
    public void run() {
        FeedUpdater.refreshSection(((BoardTopicCustomizer) this.target).getSection(), true, false, -1, null);
    }
}
