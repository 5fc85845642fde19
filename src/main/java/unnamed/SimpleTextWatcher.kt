/*
 * Gives empty bodies to the before-change and on-change callbacks, so subclasses implement only
 * afterTextChanged.
 */
package unnamed

import android.text.TextWatcher

/** A TextWatcher for callers that only need afterTextChanged. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
