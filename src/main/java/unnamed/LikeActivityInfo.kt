/*
 * Data class wrapping an ActivityInfoCore; equality follows that core.
 */
package unnamed

public data class LikeActivityInfo(val core: ActivityInfoCore) : ActivityInfo
