/*
 * Adds to BaseContract one read-only View property that may be absent.
 */
package unnamed

import android.view.View

interface NullableViewProvider : BaseContract {
    /**
     * May be null, so callers must check before using it.
     */
    val view: View?
}
