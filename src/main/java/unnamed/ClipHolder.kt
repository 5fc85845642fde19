/*
 * Wraps one ClipData in a field Java code can read directly.
 */
package unnamed

import android.content.ClipData

class ClipHolder(@JvmField val clipData: ClipData)
