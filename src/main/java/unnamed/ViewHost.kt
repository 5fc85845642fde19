package unnamed

import android.os.Handler
import android.view.View

/**
 * A view together with the handler that posts work for it.
 */
class ViewHost(@JvmField val view: View, @JvmField val handler: Handler)
