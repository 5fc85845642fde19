/*
 * Copies two checked flags out of the choices map into state holders, and records that the follow
 * button was pressed.
 */
package unnamed

import android.content.DialogInterface

/** The follow button of the invite dialog: records which of the offered sections stay checked. */
class BranchFollowClickListener(
    private val followInviter: ToxicWarningState,
    private val choices: Map<String, Boolean>,
    private val inviterName: String,
    private val followSeed: ToxicWarningState,
    private val seedName: String,
    private val followClicked: ToxicWarningState
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A name missing from the map counts as unchecked, because null is not equal to true.
        followInviter.value = choices[inviterName] == true
        followSeed.value = choices[seedName] == true
        followClicked.value = true
    }
}
