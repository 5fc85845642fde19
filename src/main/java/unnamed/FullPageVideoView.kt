/*
 * A post item view that turns on full-bleed layout as soon as it is constructed.
 */
package unnamed

import android.content.Context

/** A video that fills its page: its poster image edge to edge, with its title and excerpt. */
class FullPageVideoView(context: Context) : PostItemView(context) {
    init {
        fullBleed = true
    }
}
