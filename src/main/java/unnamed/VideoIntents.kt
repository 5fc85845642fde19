/*
 * Builds and launches intents that play a feed item's video. createVideoIntent resolves the URL
 * type and picks a YouTube deep link, a plain view intent, or TvVideoActivity with section, item
 * and navigation extras, returning null when nothing can be built; startVideo and
 * startVideoWithDefaults launch that intent or show an error toast. openVideoActivity and
 * startAdVideo start VideoActivity for VAST or ad video, the former for a result and with a
 * scale-up animation.
 */
package unnamed

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.activities.TvVideoActivity
import flipboard.activities.VideoActivity
import flipboard.core.R
import flipboard.model.Ad
import flipboard.model.AdMetricValues
import flipboard.model.FeedItem
import flipboard.service.Section

object VideoIntents {

    @JvmStatic
    fun createVideoIntent(context: Context, originSectionId: String?, moreVideosSectionId: String?, item: FeedItem?, videoUrl: String?, nav_from: String?, singleTop: Boolean, startMethod: String?): Intent? {
        // A null URL gives no intent, which startVideo turns into the error toast.
        if (videoUrl == null) {
            return null
        }

        val videoType = VideoSourceResolver.resolve(videoUrl, item?.mimeType, item?.service, item?.h264URL)

        return when (videoType) {
            VideoSourceResolver.VideoUrlType.YOUTUBE_APP -> {
                // The video id is the URL's v query parameter; without it no intent is returned.
                val id = Uri.parse(videoUrl).getQueryParameter("v")
                if (id != null) {
                    try {
                        return Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://$id"))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                }
                null
            }

            // Both web types hand the raw URL to ACTION_VIEW, leaving the choice of handler to the
            // system.
            VideoSourceResolver.VideoUrlType.YOUTUBE_WEBVIEW, VideoSourceResolver.VideoUrlType.WEBVIEW -> Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))

            VideoSourceResolver.VideoUrlType.NATIVE -> {
                val mimeType = item?.mimeType
                val intent = Intent(context, TvVideoActivity::class.java).apply {
                    putExtra("extra_video_url", videoUrl)
                    putExtra("extra_video_mime_type", mimeType)
                    // Section ids are added only when present.
                    originSectionId?.let {
                        putExtra("extra_origin_section_id", it)
                    }
                    moreVideosSectionId?.let {
                        putExtra("extra_more_videos_section_id", it)
                    }
                    item?.let {
                        putExtra("extra_feed_item_id", it.id)
                        putExtra("extra_feed_item_social_id", it.flipboardSocialId)
                        val id = it.id
                        if (id != null) {
                            // Caches the item under its non-null parts joined by "|", e.g. origin
                            // "home", id "42" and no social id give "home|42"; items without an id
                            // are not cached.
                            FeedItemCache.cache.put(listOfNotNull(originSectionId, id, it.flipboardSocialId).joinToString("|"), it)
                        }
                    }
                }
                // nav_from is stored even when null, unlike the optional extras above.
                intent.putExtra("extra_nav_from", nav_from)
                if (singleTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                if (startMethod != null) {
                    intent.putExtra("extra_start_method", startMethod)
                }
                intent
            }

            VideoSourceResolver.VideoUrlType.INVALID -> {
                val exception = IllegalArgumentException("Invalid video URL")
                // Invalid URLs are reported with the URL as context and yield null.
                CrashReporter.report("URL: $videoUrl", exception)
                null
            }
            else -> {
                Unreachable.unsupported()
                null
            }
        }
    }

    @JvmStatic
    fun openVideoActivity(activity: FlipboardActivity, imgHeadline: View, item: FeedItem?, mVastUrl: String?, mImpressionValues: AdMetricValues?, isPortraitVideo: Boolean, vastSeekTo: Int, vastFiredImpression: BooleanArray, section: Section?, callback: (Int) -> Any) {
        // The item is cached with its section before launch; its id travels as the feed_item_id
        // extra.
        item?.let { FeedItemCache.add(it, section) }
        val intent = Intent(activity, VideoActivity::class.java)
            .putExtra("video_url", mVastUrl)
            .putExtra("impressionValues", mImpressionValues)
            .putExtra("vast_seek_to", vastSeekTo)
            .putExtra("video_fired_imp", vastFiredImpression)
            .putExtra("extra_is_portrait", isPortraitVideo)
            .putExtra("feed_item_id", item?.id)
        section?.let {
            intent.putExtra("extra_section_id", it.tocSection.remoteid)
        }
        // The scale-up animation starts from the headline view's full bounds.
        val bundle = ActivityOptions.makeScaleUpAnimation(imgHeadline, 0, 0, imgHeadline.width, imgHeadline.height).toBundle()
        // Launches with request code 101, with callback wrapped in VideoResultListener for the
        // result.
        activity.startActivityForResultInternal(intent, 101, VideoResultListener(callback), bundle)
    }

    @JvmStatic
    fun startVideo(context: Context, originSectionId: String?, moreVideosSectionId: String?, item: FeedItem?, videoUrl: String?, nav_from: String?, singleTop: Boolean, startMethod: String?) {
        val intent = createVideoIntent(context, originSectionId, moreVideosSectionId, item, videoUrl, nav_from, singleTop, startMethod)
        if (intent != null) {
            context.startActivity(intent)
            return
        }
        UiUtils.showToast(R.string.something_wrong_error_message, context)
    }

    /**
     * The URL comes from the item, so a null item or URL ends in the toast; when bit 0x100 is set
     * in flags, startMethod is dropped.
     */
    @JvmStatic
    fun startVideoWithDefaults(context: Context, originSectionId: String?, moreVideosSectionId: String?, item: FeedItem?, nav_from: String, singleTop: Boolean, startMethod: String?, flags: Int) = startVideo(context, originSectionId, moreVideosSectionId, item, item?.videoUrl, nav_from, singleTop, if ((flags and 0x100) != 0) null else startMethod)

    /**
     * Launches without a result or animation; the section id extra is set only when a section is
     * given.
     */
    @JvmStatic
    fun startAdVideo(context: Context, videoInfo: Ad.VideoInfo, section: Section?) = context.startActivity(Intent(context, VideoActivity::class.java)
            .putExtra("video_url", videoInfo.url)
            .putExtra("impressionValues", videoInfo.metric_values)
            .putExtra("extra_is_portrait", videoInfo.vertical)
            .apply { section?.let { putExtra("extra_section_id", section.tocSection.remoteid) } })

}
