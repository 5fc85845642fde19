/*
 * Makes a callback that packs four edges into a new Rect and passes it, together with owner.c and
 * index, to owner.a_4.c.
 */
package unnamed

import android.graphics.Rect

fun RectUpdateLambda(owner: zp, index: Int): (Int, Int, Int, Int) -> Unit {
    return { left, top, right, bottom ->
        owner.a_4.c(owner.c, index, Rect(left, top, right, bottom))
    }
}
