/*
 * Holds a value and calls a listener with the old and new value whenever setValue changes it by
 * equals. It also posts runnables to a handler on the first looper; both handlers come from the
 * factory at construction.
 */
package unnamed;

import android.os.Looper;

public final class ObservableValue<T> {
    public final MessageHandler callbackHandler;
    public T current;
    public final OnChangeListener<T> listener;
    public T latest;
    public final MessageHandler playbackHandler;
    public int generation;

    public ObservableValue(Object obj, Looper looper, Looper looper2, HandlerFactory handlerFactory, OnChangeListener onChangeListener) {
        this.callbackHandler = handlerFactory.createHandler(looper, null);
        this.playbackHandler = handlerFactory.createHandler(looper2, null);
        this.current = (T) obj;
        this.latest = (T) obj;
        this.listener = onChangeListener;
    }

    public final void post(Runnable runnable) {
        MessageHandler messageHandler = this.callbackHandler;
        // Once the callback looper's thread has ended, runnables are dropped instead of posted.
        if (messageHandler.getLooper().getThread().isAlive()) {
            messageHandler.post(runnable);
        }
    }

    public final void setValue(T value) {
        T previous = this.current;
        // current is replaced before the comparison, so the listener runs with the new value
        // already stored.
        this.current = value;
        if (previous.equals(value)) {
            return;
        }
        this.listener.onChanged(previous, value);
    }

    public interface OnChangeListener<T> {
        void onChanged(T oldValue, T newValue);
    }
}
