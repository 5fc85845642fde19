package unnamed

/**
 * Holds the state of the preroll video ad.
 */
object PrerollAdManager {
    @JvmField
    val manager = LoggerUtil.factory.forName("preroll_video_ad_manager")
    @JvmField
    var isLoading = false
    @JvmField
    var lastLoadMillis: Long = 0
    @JvmField
    var isEnabled = false
    @JvmField
    var isShown = false
    @JvmField
    var ad: VideoAd? = null
}
