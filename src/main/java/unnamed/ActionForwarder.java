package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.service.FeedUpdater;

/**
 * Serves two callers. The target must be a LocationResultHandler for onSuccess and a
 * BoardTopicCustomizer for run, or the cast throws.
 */
public final class ActionForwarder implements CompletionRunnable, OnSuccessListener {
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
        FeedUpdater.refreshSection$default(((BoardTopicCustomizer) this.target).section, true, false, 0, null, 120);
    }
}
