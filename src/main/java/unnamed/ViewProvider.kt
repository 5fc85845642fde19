package unnamed

import android.view.View

/**
 * Gives access to the wrapped [View].
 */
public interface ViewProvider<T : View> : ViewHolderBase {
    /**
     * Typed as T, so callers get the concrete view without casting.
     */
    public val view: T
}
