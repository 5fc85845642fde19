/*
 * A FrameLayout subclass that adds nothing beyond its context constructor.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout

class FrameContainer(context: Context) : FrameLayout(context)
