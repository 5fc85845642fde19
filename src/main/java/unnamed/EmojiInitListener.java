package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

/**
 * Observes a lifecycle once. When the lifecycle reaches onCreate, it schedules emoji loading on
 * the main thread half a second later and then unregisters itself, so later lifecycle events do
 * nothing here.
 */
public final class EmojiInitListener implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // On API 28 and up the handler comes from AsyncHandlers.createAsync; older versions use a
        // plain Handler on the main looper.
        int i = Build.VERSION.SDK_INT;
        (i >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiCompatInitializer.LoadEmojiCompatRunnable(), 500L);
        this.lifecycle.removeObserver(this);
    }

    public EmojiInitListener(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
