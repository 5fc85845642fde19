/*
 * Cycles the cover story images. update adds an image and fades it in, then schedules itself again
 * while the page is active, and setActive starts or stops that chain.
 */
package flipboard.gui.toc

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.CoverPageRunnable
import unnamed.ImageLoader
import unnamed.Logger

/**
 * The tablet cover: the images of the cover stories, shown one after another, each fading in over
 * the one before, while the page is active.
 */
class CoverPage(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * This starts true, so setUp shows one image without scheduling more until setActive(true).
     */
    @JvmField var cancelled = true
    val container: ViewGroup get() = findViewById(R.id.image_container)
    private var index = 0

    fun setUp() {
        update()
    }

    /** While active the next image comes every [IMAGE_INTERVAL] ms; inactive stops the updates. */
    fun setActive(active: Boolean) {
        cancelled = !active
        // Pending posts are cleared first so that at most one scheduled update is waiting.
        removeCallbacks(nextImage)
        if (active) postDelayed(nextImage, IMAGE_INTERVAL)
    }

    /** Shows the next cover story image, fading it in over the current one. */
    fun update() {
        // Items are read afresh on each call, keeping only those with an image.
        val items = FlipboardManager.instance.currentUser.findSection(Section.COVER_STORIES_ID)?.items.orEmpty()
            .filter { it.availableImage != null }
        if (items.isNotEmpty()) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // The index wraps over the current list: with three items, the fifth call (index 4)
            // shows the second item.
            ImageLoader.with(context).load(items[index++ % items.size].availableImage).into(image)
            val fade = AlphaAnimation(0f, 1f)
            fade.duration = FADE_DURATION
            fade.setAnimationListener(CoverPageFadeListener(this))
            image.startAnimation(fade)
        }
        // Each update schedules the next one, so the chain runs until cancelled is set.
        if (!cancelled) postDelayed(nextImage, IMAGE_INTERVAL)
    }

    private val nextImage = CoverPageRunnable(this)

    companion object {
        @JvmField val log = Logger("coverpage")
        private const val IMAGE_INTERVAL = 8000L
        private const val FADE_DURATION = 1000L
    }
}
