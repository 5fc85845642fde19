/*
 * Each setter writes one inherited field directly and does nothing else.
 */
package unnamed

import android.content.Context

/** The post layout used when the new item layouts are off; the excerpt shows only on a one-up page. */
class ClassicPostView(context: Context) : PostItemView(context) {
    fun setMustFullBleed(mustFullBleed: Boolean) {
        fullBleed = mustFullBleed
    }

    fun setOneUp(oneUp: Boolean) {
        showExcerpt = oneUp
    }
}
