/*
 * Holds one count, named by a type key, as a raw integer and a display string, with value
 * defaulting to "0".
 */
package flipboard.model

import unnamed.BaseModel

class Metric @JvmOverloads constructor(
        val type: String,
        val displayName: String? = null,
        val raw: Int = 0,
        val value: String = "0") : BaseModel() {

    /**
     * Type key strings that type can be compared against.
     */
    companion object {
        const val TYPE_VIDEOS = "videos"
        const val TYPE_ARTICLES = "articles"
        const val TYPE_CONTRIBUTORS = "contributors"
        const val TYPE_FOLLOWING = "follow"
        const val TYPE_FOLLOWERS = "follower"
        const val TYPE_FOLLOWERS_FEDIVERSE = "fediverseFollowers"
        const val TYPE_FAVORITE = "favorite"
        const val TYPE_MAGAZINE_COUNT = "magazineCount"
        const val TYPE_STORYBOARD_COUNT = "packageCount"

        const val TYPE_PLACEHOLDER = "placeholder"
    }
}
