/*
 * Any button index closes the app by sending the quit broadcast from the given context.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface

/** Dialog button that closes the app. */
class CloseAppListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ViewUtils.sendQuitBroadcast(context)
    }
}
