/*
 * Abstracts an Android Handler-style queue tied to a Looper. It covers checking, obtaining,
 * sending, posting and removing messages and tasks, and returns messages as media3
 * HandlerWrapper.Message.
 */
package unnamed;

import android.os.Looper;

public interface MessageHandler {
    boolean hasMessages(int what, int arg1);

    androidx.media3.common.util.HandlerWrapper.Message obtainMessage(int what);

    void clearQueue();

    boolean sendEmptyMessage(int what);

    boolean post(Runnable task);

    androidx.media3.common.util.HandlerWrapper.Message obtainMessageWithArgs(int what, int arg1, int arg2, Object obj);

    androidx.media3.common.util.HandlerWrapper.Message obtainMessageWithPayload(int what, Object obj);

    Looper getLooper();

    androidx.media3.common.util.HandlerWrapper.Message obtainMessageWithIntArgs(int what, int arg1, int arg2);

    boolean registerCallback(Callback callback);

    boolean removeCallback(Runnable task);

    /**
     * Unlike sendEmptyMessage, this takes only an uptime in milliseconds and no message code.
     */
    boolean sendEmptyMessageAtTime(long uptimeMillis);

    boolean hasPendingMessage(int what);

    void removeMessages(int what);

    /**
     * Declares no methods.
     */
    interface Callback {
    }
}
