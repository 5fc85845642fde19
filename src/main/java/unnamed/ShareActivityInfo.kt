/*
 * Share kind of ActivityInfo, a data class around its ActivityInfoCore.
 */
package unnamed

data class ShareActivityInfo(val core: ActivityInfoCore) : ActivityInfo
