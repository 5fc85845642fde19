package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitListener implements LifecycleListener {
    public final LifecycleSource lifecycle;

    @Override
    public final void onCreate(LifecycleHost owner) {
        // On API 28 and above an async main-thread handler is used; older versions fall back to a
        // plain handler.
        int i = Build.VERSION.SDK_INT;
        (i >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiCompatInitializer.LoadEmojiCompatRunnable(), 500L);
        // The listener removes itself so that loading is scheduled only on the first create.
        this.lifecycle.removeObserver(this);
    }

    /**
     * The initializer argument is not kept.
     */
    public EmojiInitListener(EmojiCompatInitializer emojiCompatInitializer, LifecycleSource lifecycle) {
        this.lifecycle = lifecycle;
    }
}
