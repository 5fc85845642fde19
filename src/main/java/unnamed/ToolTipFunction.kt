/*
 * Function object that shows each user-comms item it is given, anchored to the view captured at
 * construction, through UserCommsManager.
 */
package unnamed

import android.content.Context
import android.view.View
import flipboard.model.UserCommsItem

/** Shows a user-comms item anchored to [anchorView]. */
class ToolTipFunction(private val context: Context, private val anchorView: View) : (UserCommsItem) -> Unit {
    override fun invoke(item: UserCommsItem) {
        UserCommsManager.displayItem(item, context, anchorView)
    }
}
