/*
 * A feed card for one video item that either plays the clip inline or, when autoplay is off, shows
 * a still preview with a play button. bindItem stores the item, binds the title, attribution and
 * action bar, and picks which pair of media views to show. bindItem must run before any measure,
 * layout or visibility call, because those read the lateinit item. onMeasure sizes the media to
 * the item's aspect ratio in the height left over and drops the text lines that don't fit.
 * onLayout then centers the media and text above the action bar, which sits at the bottom.
 * Carousel paging starts and pauses playback through setCarouselPageActive.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.FLFlippableVideoView
import flipboard.gui.FLMediaView
import flipboard.gui.section.AttributionPublisher
import flipboard.gui.section.ItemActionBar
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

class AutoPlayVideoItemView(context: Context) : ActionBarBase(context), CarouselPageItem, FeedItemView, AdLifecycle {

    var sectionViewUsageTracker: SectionUsageTracker? = null

    private lateinit var item: FeedItem

    override fun getItem(): FeedItem = item

    /**
     * Extra space reserved above the content. onMeasure counts it in the used height and onLayout
     * shifts the centering area down by it. Setting it doesn't request a new layout by itself.
     */
    private var topOffset: Int = 0

    private val videoView: FLFlippableVideoView by bindView(R.id.autoplay_video_view)
    private val titleTextView: TextView by bindView(R.id.autoplay_video_title)
    private val publisherAttributionView: AttributionPublisher by bindView(R.id.autoplay_video_publisher)
    private val previewImageView: FLMediaView by bindView(R.id.autoplay_video_image)
    private val progressBar: ProgressBar by bindView(R.id.autoplay_progress_bar)
    private val playButton: ImageView by bindView(R.id.autoplay_play_button)
    private val itemActionBar: ItemActionBar by bindView(R.id.autoplay_video_action_bar)

    private val itemSpace: Int by bindDimen(R.dimen.item_space)

    /**
     * The stored flag is ANDed with the global autoplay setting, so a read can return false even
     * after true was assigned. bindItem reads it to choose the visible views, and later calls read
     * it again.
     */
    var allowAutoPlay: Boolean = true
        get() = field && AutoplaySettings.isAutoplayEnabled()

    override fun getView(): AutoPlayVideoItemView = this

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.item_autoplay_video, this)
        // A tap on the play button runs the whole view's click handling, so it acts like a tap
        // anywhere on the card.
        playButton.setOnClickListener { performClick() }
    }

    fun isAutoPlayCapable(): Boolean {
        return true
    }

    fun setVerticalOffset(y: Int): Boolean {
        topOffset = y
        return true
    }

    override fun onVisibilityChanged(startTransition: Boolean): Boolean {
        // Autoplay is only ever switched on here, never off. A null parentGroup counts as "not a
        // storyboard" because of the != true test. The incoming flag is returned unchanged.
        if (item.parentGroup?.isStoryBoard != true && allowAutoPlay) {
            videoView.setAutoPlay(true)
        }

        return startTransition
    }

    override fun bindItem(parent: Section?, section: Section, item: FeedItem) {
        this.item = item

        if (FlipboardManager.instance.usesItemSpacing()) {
            // Apply uniform padding on all dimensions.
            val itemSpace = itemSpace
            setPadding(itemSpace, itemSpace, itemSpace, itemSpace)
        }

        // Opaque black backdrop behind the media and the letterbox area.
        setBackgroundColor(0xff000000.toInt())
        titleTextView.setTextOrHide(item.title)

        publisherAttributionView.bind(item, section)
        itemActionBar.bind(section, item, this)
        itemActionBar.inverted = true
        val previewImage = item.availableImage
        // The dark gray fill and placeholder keep the preview area from looking empty while the
        // image loads. If the item has no image, only the fill shows.
        previewImageView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_dark))

        if (previewImage != null) {
            val imageRequest = ImageLoader.with(context)
            imageRequest.placeholderResId = R.color.gray_dark
            imageRequest.load(previewImage)
            imageRequest.into(previewImageView)
        }

        // Exactly one pair shows: the video with its progress bar when autoplay is allowed,
        // otherwise the preview image with its play button.
        videoView.isVisible = allowAutoPlay
        progressBar.isVisible = allowAutoPlay
        previewImageView.isVisible = !allowAutoPlay
        playButton.isVisible = !allowAutoPlay
        if (allowAutoPlay) {
            // Prefers the short clip URL and falls back to the H.264 URL. No URL is set when
            // autoplay is off.
            videoView.setVideoUrl(item.videoClipURL ?: item.h264URL)
        }
        videoView.overlayView.isGone = true
        // The progress bar hides once playback reaches a settled state and shows while the video
        // prepares or buffers. An error is only reported to the crash reporter; the views are left
        // as they are.
        videoView.videoStateObservable.subscribe(object : LoggingObserver<FLFlippableVideoView.StateChange>() {
            override fun onNext(event: FLFlippableVideoView.StateChange) {
                when (event.state) {
                    FLFlippableVideoView.State.Playing,
                    FLFlippableVideoView.State.Paused,
                    FLFlippableVideoView.State.Stopped,
                    FLFlippableVideoView.State.Buffered -> progressBar.isGone = true
                    FLFlippableVideoView.State.Preparing,
                    FLFlippableVideoView.State.Buffering -> progressBar.isGone = false
                    FLFlippableVideoView.State.Error -> CrashReporter.report(null, IllegalStateException("Error playing video"))
                    else -> {}
                }
            }
        })
    }

    override fun setCarouselPageActive(active: Boolean) {
        videoView.setPageActive(active)

        // When autoplay isn't allowed, only the page-active flag reaches the video, and playback
        // stays under the user's control.
        if (allowAutoPlay) {
            // Carousel page changed, update video playback in line.
            videoView.setAutoPlay(active)
            if (active) {
                videoView.play()
            } else {
                videoView.pause()
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val headerLeft = paddingLeft
        val headerTop = paddingTop
        val headerRight = right - left - paddingRight
        val headerBottom = bottom - top - paddingBottom
        // Coordinates are relative to this view, so right - left and bottom - top give its size
        // minus padding. topOffset moves the top edge of the centering area.
        val headerTopEdge = headerTop + topOffset

        // position action bar at the bottom
        val actionBarTop = headerBottom -
                ActionBarBase.LayoutHelper.layoutChildFromBottom(itemActionBar, headerBottom, headerLeft, headerRight, Gravity.CENTER)

        // Both media views get the same top, so the block uses the taller of the two measured
        // heights.
        val maxMediaHeight = Math.max(ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(videoView), ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(previewImageView))
        val maxAttrHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(publisherAttributionView)
        // Despite its name, this adds the title, attribution and media heights together so the
        // whole block can be centered. Example: action bar top 1000, top edge 100 and a 600 block
        // give mediaTop = 900/2 - 300 + 100 = 250.
        val estimatedTextHeight = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(titleTextView) + maxAttrHeight + maxMediaHeight
        // center media, title and attribution in the space above the action bar
        val mediaTop = (actionBarTop - headerTopEdge) / 2 - estimatedTextHeight / 2 + headerTopEdge

        // position image
        ActionBarBase.LayoutHelper.layoutChildFromTop(previewImageView, mediaTop, headerLeft, headerRight, Gravity.CENTER)
        ActionBarBase.LayoutHelper.layoutChildFromTop(videoView, mediaTop, headerLeft, headerRight, Gravity.CENTER)

        // progress bar and play button over the media
        val mediaBottom = maxMediaHeight + mediaTop
        // The progress bar and play button are centered inside the media rectangle, from mediaTop
        // to mediaBottom.
        ActionBarBase.LayoutHelper.layoutChildCentered(progressBar, headerLeft, mediaTop, headerRight, mediaBottom)
        ActionBarBase.LayoutHelper.layoutChildCentered(playButton, headerLeft, mediaTop, headerRight, mediaBottom)

        // position title and attribution
        val titleBottom = ActionBarBase.LayoutHelper.layoutChildFromTop(titleTextView, mediaBottom, headerLeft, headerRight, Gravity.START) + mediaBottom
        // The attribution starts at titleBottom, which is the title's returned extent added to
        // mediaBottom.
        ActionBarBase.LayoutHelper.layoutChildFromTop(publisherAttributionView, titleBottom, headerLeft, headerRight, Gravity.START)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        val availableWidth = maxWidth - paddingLeft - paddingRight
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        // headerHeight adds up the vertical space used so far, starting from the reserved top
        // offset.
        var headerHeight = topOffset

        // measure progress bar
        measureChildView(progressBar, widthMeasureSpec, heightMeasureSpec)
        // measure play button
        measureChildView(playButton, widthMeasureSpec, heightMeasureSpec)

        // measure action bar
        measureChildView(itemActionBar, widthMeasureSpec, heightMeasureSpec)
        headerHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(itemActionBar)

        // The aspect ratio is width/height and falls back to 16:9 when either dimension is 0.
        // Example: 1080 px of width at 16:9 gives a height of (1080 / 1.777…).toInt() = 607.
        val aspectRatio = when {
            item.width != 0 && item.height != 0 -> item.width.toDouble() / item.height
            else -> 16.0 / 9.0
        }
        var measuredVideoWidth = availableWidth
        var measuredVideoHeight = (availableWidth / aspectRatio).toInt()
        val availableHeight = maxHeight - headerHeight
        // If the fitted height overflows, the height is capped and the width shrinks to match.
        // Example: 500 px available at 16:9 gives 888 × 500.
        if (measuredVideoHeight > availableHeight) {
            // constrained by height
            measuredVideoWidth = (availableHeight * aspectRatio).toInt()
            measuredVideoHeight = availableHeight
        }

        measureChildView(videoView, View.MeasureSpec.makeMeasureSpec(measuredVideoWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredVideoHeight, View.MeasureSpec.EXACTLY))
        // The preview image gets the same exact size as the video, so switching between the two
        // doesn't shift the layout.
        measureChildView(previewImageView, View.MeasureSpec.makeMeasureSpec(measuredVideoWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(measuredVideoHeight, View.MeasureSpec.EXACTLY))
        headerHeight += measuredVideoHeight

        // Visibility is reset on every pass because an earlier pass may have hidden these views.
        titleTextView.isVisible = true
        publisherAttributionView.isVisible = true
        if (headerHeight < maxHeight) {
            // measure title
            measureChildView(titleTextView, widthMeasureSpec, heightMeasureSpec)
            headerHeight += ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(titleTextView)
            // If the title overflows, both lines hide. The attribution's height is only checked
            // against the limit and is never added to headerHeight.
            if (headerHeight > maxHeight) {
                // too tall, hide
                titleTextView.isVisible = false
                publisherAttributionView.isVisible = false
            } else {
                measureChildView(publisherAttributionView, widthMeasureSpec, heightMeasureSpec)
                if (headerHeight + ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(publisherAttributionView) > maxHeight) {
                    // too tall, hide
                    publisherAttributionView.isVisible = false
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
