/*
 * Pairs a DetailActivity with a mutable page index that starts at 0.
 */
package unnamed

import flipboard.activities.DetailActivity

class DetailActivityHolder(val activity: DetailActivity) {
    @JvmField var pageIndex = 0
}
