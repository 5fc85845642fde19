package unnamed

import android.content.Context

/** Holds a [Context]. */
interface ContextHolder {
    /**
     * Mutable so the held context can be replaced.
     */
    var context: Context
}
