package flipboard.model

import unnamed.BaseModel

class CompanionAds(val companion_ad: Ad?) : BaseModel() {

    companion object {
        /**
         * Negative indexes are placement markers, not positions; for example 0 and these values
         * are returned unchanged by getIndex.
         */
        const val INDEX_BEFORE_PROMOTED_ITEM = -2
        const val INDEX_AFTER_PROMOTED_ITEM = -1
        const val INDEX_LAST_CAROUSEL_ITEM = -3
    }

    private var index: Int = 0

    // Positive values are stored one higher than the position they stand for.
    fun getIndex(): Int = if (index > 0) index - 1 else index

    /**
     * Only the before and after promoted item markers sit outside; the last carousel item marker
     * counts as inside.
     */
    fun isOutsideCarousel(): Boolean {
        return when (getIndex()) {
            INDEX_BEFORE_PROMOTED_ITEM, INDEX_AFTER_PROMOTED_ITEM -> true
            else -> false
        }
    }
}
