/*
 * Page callbacks for EduFullScreenActivity that report the page's user comm to UserCommsManager as
 * accepted or dismissed, or close the activity.
 */
package unnamed

import android.view.View
import flipboard.activities.EduFullScreenActivity

/** Closes the edu screen when a page asks it to. */
class EduPageListener(val activity: EduFullScreenActivity) : () -> kotlin.Unit {
    override fun invoke() = activity.finish()
}

/** The last page's action accepts the user comm. */
class EduActionClickListener(val holder: EduFullScreenActivity.EduPagesAdapter.PageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity comes from the clicked view, not the holder, and supplies the screen name.
        val activity = view.findActivity()
        UserCommsManager.accept(holder.userCommId, activity, activity.screenName)
    }
}

/** A page's close button dismisses the user comm and closes the screen. */
class EduCloseClickListener(val holder: EduFullScreenActivity.EduPagesAdapter.PageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissal is recorded before the holder's listener runs.
        UserCommsManager.dismiss(holder.userCommId)
        holder.listener()
    }
}
