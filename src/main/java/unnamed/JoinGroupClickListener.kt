/*
 * When the dialog button is tapped, opens a bottom sheet that holds a join prompt for the section,
 * then logs a click usage event. The prompt's follow action receives both the sheet and the
 * section, so it can act on the sheet itself. The event records the tap method, the prompt type,
 * the section's remote id and the navFrom origin.
 */
package unnamed

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.activities.FlipboardActivity
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class JoinGroupClickListener(
    val activity: FlipboardActivity,
    val section: Section,
    val navFrom: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val bottomSheet = BottomSheetDialog(activity)
        val onClick = DismissAndFollowAction(bottomSheet, section)
        val followButton = GroupJoinPrompt(
            activity = activity,
            section = section,
            trackingKey = "join_group_prompt",
            followAction = onClick
        ).view
        bottomSheet.setContentView(followButton)
        val sheetBehavior = bottomSheet.behavior
        // Setting the peek height to the full screen height in pixels makes the sheet show at full
        // height when it first opens.
        sheetBehavior.peekHeight = activity.resources.displayMetrics.heightPixels
        bottomSheet.show()
        val usage = UsageEvent.create(UsageEvent.EventAction.click, UsageEvent.EventCategory.general)
            .apply {
                set(UsageEvent.CommonEventData.method, "tap_join")
                set(UsageEvent.CommonEventData.type, "join_group_prompt")
                set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
                set(UsageEvent.CommonEventData.nav_from, navFrom)
            }
        // The event is submitted after show(), once per tap.
        usage.submit()
    }
}
