package unnamed

import android.content.Context

/**
 * A component bound to one Context.
 */
class ContextComponent(@JvmField val context: Context)
