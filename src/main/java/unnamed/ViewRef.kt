package unnamed

import android.view.View
import java.lang.ref.WeakReference

/**
 * A weak reference to a view, as kept by [ViewInfo].
 */
class ViewRef(view: View) : WeakReference<View>(view)
