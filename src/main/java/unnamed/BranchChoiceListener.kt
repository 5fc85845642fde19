/*
 * Writes each row's checked state into a map that the caller owns; the listener keeps no other
 * record.
 */
package unnamed

import android.content.DialogInterface

/** Keeps the checked flags of the invite dialog's rows in [choices], keyed by the row names. */
class BranchChoiceListener(private val choices: LinkedHashMap<String, Boolean>, private val names: Array<String>) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // which is the row index, so names must list the rows in the dialog's order; clicking the
        // same row again overwrites its earlier value.
        choices[names[which]] = isChecked
    }
}
