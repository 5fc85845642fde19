/*
 * Shares one wrap-content layout params instance, exposed to Java as a static field.
 */
package unnamed

import android.view.ViewGroup

object WrapContentParamsHolder {
    @JvmField
    val wrapContentParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
