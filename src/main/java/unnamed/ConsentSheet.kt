/*
 * Shows an already built view in a dialog fragment and reports when the fragment is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Fragment that shows the consent library's own view; [dismissCallback] hears when it goes away. */
class ConsentSheet(private val contentView: View) : DialogResult() {
    var dismissCallback: DialogListener? = null

    /**
     * Returns the same view passed to the constructor; nothing is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = contentView

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, and only when a callback is set.
        dismissCallback?.onDismissed(this)
    }
}
