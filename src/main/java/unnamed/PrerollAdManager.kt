package unnamed

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds the state of the preroll video ad.
 */
object PrerollAdManager {
    @JvmField
    val logger = Logger("preroll_video_ad_manager")
    @JvmField
    var isLoading = false
    @JvmField
    var lastLoadMillis: Long = 0
    @JvmField
    var isEnabled = false
    @JvmField
    var isShown = false
    @JvmField
    var currentFetch: Disposable? = null
}
