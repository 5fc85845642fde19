/*
 * One Runnable that does one of two jobs, chosen by type. Type 0 stores the system audio manager
 * from a Context in the shared AudioFocusHelper.audioManager field and then opens a
 * ConditionVariable. Any other type reports that DRM keys were loaded, using the dispatcher's
 * window index and media period id.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioSetupTask implements Runnable {
    public final int type;
    public final Object context;
    public final Object target;
    
    public AudioSetupTask(int t, Object c, Object tar) { type = t; context = c; target = tar; }
    
    @Override
    public final void run() {
        switch (type) {
            case 0:
                // 设置音频管理器
                Context ctx = (Context) context;
                androidx.media3.common.util.ConditionVariable handler = (androidx.media3.common.util.ConditionVariable) target;
                AudioFocusHelper.audioManager = (AudioManager) ctx.getSystemService("audio");
                // The condition opens only after the static field has been assigned, so a thread
                // blocked on it is released with the manager already set.
                handler.open();
                break;
            default:
                FeedEventListener.EventDispatcher disp = (FeedEventListener.EventDispatcher) context;
                FeedEventListener listener = (FeedEventListener) target;
                listener.onDrmKeysLoaded(disp.windowIndex, disp.mediaPeriodId);
                break;
        }
    }
}
