/*
 * Declares one bounds lookup for an Activity, plus a TAG holding the interface's simple class
 * name.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect

interface ViewBoundsProvider {

    fun getBounds2(activity: Activity): Rect

    companion object {

        val TAG: String = ViewBoundsProvider::class.java.simpleName

    }

}
