package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import flipboard.core.R;
import flipboard.gui.TooltipPopup;

import java.util.HashMap;
import java.util.HashSet;

/**
 * taskId 0 stores the push token, 1 shows the reader-view tooltip once, and any other value tracks
 * an event; the two-string constructor always selects the tracking task.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable2(String argument, String target) {
        this.taskId = 2;
        this.argument = argument;
        this.target = target;
    }

    public MultiTaskRunnable2(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int tokenChanged;
        int taskId = this.taskId;
        Object argument = this.argument;
        Object target = this.target;
        switch (taskId) {
            case 0:
                PushManager pushManager = ((AnalyticsStore) target).pushManager;
                String token = (String) argument;
                PreferenceHolder preferenceHolder = pushManager.preferenceHolder;
                // An empty token is ignored and nothing is stored.
                if (!ValueUtils.isEmpty(token)) {
                    String storedToken = ((KeyValueStore) preferenceHolder.store).getString("current_push_token");
                    // Nothing happens when the same token is already stored and registration
                    // holds.
                    if (!ValueUtils.isEmpty(storedToken) && storedToken.equals(token) && pushManager.isRegistered()) {
                        return;
                    }
                    String previousToken = ((KeyValueStore) preferenceHolder.store).getString("current_push_token");
                    if (!ValueUtils.isNotEmpty(token) || token.equals(previousToken)) {
                        tokenChanged = 0;
                    } else {
                        tokenChanged = 1;
                    }
                    // A new token is stored and marked as not synced before any sync is attempted.
                    pushManager.preferences.editor.putString("current_push_token", token);
                    pushManager.settings.putFlag(Boolean.FALSE, "push_token_synced");
                    HashMap extras = pushManager.settings.getExtras();
                    // Registration is attempted only when the token actually changed, and only if
                    // sync is disabled or there are no extras.
                    if ((!pushManager.settings.isSyncEnabled() || !ValueUtils.isNotEmptyMap(extras)) && tokenChanged != 0) {
                        if (pushManager.settings.isImmediateSync()) {
                            pushManager.reset();
                            pushManager.sync();
                        } else if (pushManager.canRegister()) {
                            // Registration runs on the host executor rather than on the calling
                            // thread.
                            pushManager.host.executor.execute(new RegisterTokenTask(pushManager, token));
                        }
                    }
                }
                return;
            case 1:
                Context context = (Context) target;
                ImageView imageView = (ImageView) argument;
                TooltipPopup popup = new TooltipPopup(context, imageView, TooltipPopup.Direction.VERTICAL, false, null,
                        R.string.reader_view_edu_text, null, true, null, new ReaderEduAction(1), 344);
                popup.setOutsideTouchable(true);
                popup.autoDismiss = true;
                popup.show();
                // Records the visit so the education tooltip is not shown again.
                SharedPreferences.Editor edit = PreferenceStore.preferences().edit();
                edit.putBoolean("reader_view_visited", true);
                edit.apply();
                break;
            default:
                String key = (String) argument;
                ((String) target).getClass();
                HashSet trackedEvents = EventTracker.trackedEvents;
                EventTracker.companion.track(key, (String) target, new float[0]);
                break;
        }
    }
}
