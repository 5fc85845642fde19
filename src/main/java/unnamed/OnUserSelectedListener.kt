/*
 * A single-method callback, usable as a lambda, that receives a link that may be null.
 */
package unnamed

import flipboard.model.FeedSectionLink

fun interface OnUserSelectedListener {
    fun onValueSelected(link: FeedSectionLink?)
}
