/*
 * Gives a display scale factor for the given context wrapper.
 */
package unnamed

import android.content.ContextWrapper

interface ScaleProvider {
    fun getDisplayScale(context: ContextWrapper): Float
}
