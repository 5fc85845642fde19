/*
 * Declares the callbacks for ad events. A base error callback is shared by three groups: video
 * playback, on-screen rendering, and loading and interaction. AdFullListener merges all three
 * groups, so one implementer must handle every event.
 */
package unnamed

interface AdEventListener {
    fun onError(message: String)

    interface AdPlaybackListener : AdEventListener {
        fun onVideoStart(ad: AdInfo)

        fun onVideoEnd(ad: AdInfo)

        fun onVideoProgress(progress: PlaybackProgress)

        fun onVideoError(ad: AdInfo)
    }

    interface AdRenderListener : AdEventListener {
        fun onLeaveApp()

        fun onAdResumed(ad: AdInfo)

        fun onAdPaused(ad: AdInfo)

        fun onAdDismissed(ad: AdInfo)
    }

    interface AdLoadListener : AdEventListener {
        fun onAdClicked(ad: AdInfo)

        fun onAdLoaded(ad: AdResult<AdPayload>)

        fun onAdFailed(error: AdError)

        fun onAdImpression(ad: AdInfo)

        fun onAdExpanded(ad: AdExpansion)

        fun onAdClosed(ad: AdInfo)
    }

    interface AdFullListener : AdLoadListener, AdRenderListener, AdPlaybackListener
}
