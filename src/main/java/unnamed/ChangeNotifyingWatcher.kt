/*
 * Holds only the view, so a single watcher can serve several fields, each edit calling
 * validateInput.
 */
package unnamed

import android.text.Editable

/** Revalidates the join form whenever one of its fields changes. */
class ChangeNotifyingWatcher(private val view: CommunityGroupJoinView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        view.validateInput()
    }
}
