/*
 * Holds the suspended state of InternalToolsFragment.tryOpenDebugSectionWithJsonUrl. The url,
 * dialog and flag fields persist across suspension, and resuming calls that function again with
 * this object.
 */
package unnamed

import android.app.Dialog

@CoroutineDebugInfo(
    c = "flipboard.preference.InternalToolsFragment",
    f = "InternalToolsFragment.kt",
    l = [248, 260],
    m = "tryOpenDebugSectionWithJsonUrl",
    v = 2
)
class TryOpenDebugSectionContinuation(
    @JvmField val fragment: InternalToolsFragment,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    @JvmField
    var url: String? = null

    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var savedFlag: Boolean = false

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit while keeping the low bits, so a label of 1 becomes -2147483647; the
        // other arguments go as null or false.
        label = label or Int.MIN_VALUE
        return InternalToolsFragment.tryOpenDebugSectionWithJsonUrl(fragment, null, null, null, false, this)
    }
}
