/*
 * Shows one image in a frame, sized to the source's aspect ratio, with an optional centered
 * progress indicator and an optional tap-to-load download icon. Each child view is created by its
 * orCreate getter the first time a setter needs it and then kept, so the image, busy and load
 * views each exist at most once. setOnDemandImageUrl stores a loader and shows the load icon, and
 * a click on that icon hands the loader this view as its target and hides the icon.
 * onVisibilityChanged and onAttachedToWindow drive animatable drawables, and reset clears content
 * so the view can be bound again.
 */
package flipboard.gui

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import unnamed.AdLifecycle
import unnamed.ImageLoader
import unnamed.AppStateTracker
import unnamed.ImageViewTarget
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.LifecycleBinder

class FLMediaView : FrameLayout, AdLifecycle, View.OnClickListener {
    /**
     * Set from the latest onVisibilityChanged call; nothing here reads it.
     */
    var animating: Boolean = false
    /**
     * Source pixel size of the media. onMeasure sizes the view by their ratio only when both are
     * positive; zero, the value after reset, falls back to FrameLayout measuring.
     */
    var mediaWidth: Int = 0
    var mediaHeight: Int = 0
    var imageView: ImageView? = null
    var loadView: FLChameleonImageView? = null
    var onDemandLoader: ImageLoader.OnDemandLoader? = null
    var busyView: FLBusyView? = null

    val drawable: Drawable?
        get() = imageView?.drawable

    /**
     * Returns the existing image view or creates one with CENTER_CROP and adds it as a child, so
     * every image setter below creates it on first use and later calls reuse it.
     */
    val orCreateImageView: ImageView
        get() {
            val result = imageView
            if (result == null) {
                val context = context
                val newImageView = ImageView(context)
                imageView = newImageView
                newImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                addView(newImageView)
                return newImageView
            } else {
                return result
            }
        }

    fun setDownloadProgress(downloadProgress: Float) {
        // Values in [0, 1) show progress and create the busy view if needed; negatives, 1 and
        // above only hide a busy view that already exists.
        if (downloadProgress >= 0 && downloadProgress < 1.0f) {
            orCreateBusyView.setProgressPercent(downloadProgress)
        } else {
            busyView?.visibility = View.INVISIBLE
        }
        // a finished download only hides an existing busy view, it never creates one
    }

    private val orCreateBusyView: FLBusyView
        get() {
            var busyView = this.busyView
            if (busyView == null) {
                // Built once and cached in busyView; its drawable uses the same color for a 4px
                // stroked track and a filled progress area.
                busyView = FLBusyView(context, null, android.R.style.Widget_Holo_Light_ProgressBar_Large)

                val progressDrawable = FLBusyView.ProgressDrawable()
                val context = busyView.context
                val color = ContextCompat.getColor(context, flipboard.core.R.color.determinate_busy_view_color)
                val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                progressDrawable.trackPaint = strokePaint
                strokePaint.color = color
                strokePaint.strokeWidth = 4.0f
                strokePaint.style = Paint.Style.STROKE
                val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                progressDrawable.progressPaint = fillPaint
                fillPaint.color = color
                fillPaint.style = Paint.Style.FILL
                progressDrawable.arcBounds = RectF()
                // Starts with a random fraction in [0.03, 0.12): Math.random() in [0, 1) times
                // 0.09, plus 0.03.
                progressDrawable.progressFraction = (Math.random() * 0.09 + 0.03).toFloat()
                busyView.progressDrawable = progressDrawable
                busyView.max = 100
                this.busyView = busyView

                // Square size from a dimension resource, centered in the frame.
                val dimension = resources.getDimensionPixelSize(flipboard.core.R.dimen.fltoolbar_busyview_size)
                busyView.layoutParams = FrameLayout.LayoutParams(dimension, dimension, Gravity.CENTER)

                addView(busyView)
            }

            return busyView
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val imageView = this.imageView
        if (imageView != null) {

            // Only a drawable that is already Animatable when the view attaches gets the
            // subscription; a drawable set after attaching is not wired here.
            if (imageView.drawable is Animatable) {
                // App state events are observed on the main thread, each is passed to an
                // ImageViewTarget wrapping the image view, and the stream is bound to this view
                // through LifecycleBinder before subscribing.
                val events = AppStateTracker.events
                        .observeOn(AndroidSchedulers.mainThread())
                LifecycleBinder.bindToView(
                        events.doOnNext(ImageViewTarget(imageView)),
                        this).subscribe()
            }
        }
    }

    override fun onMeasure(origWidthMeasureSpec: Int, origHeightMeasureSpec: Int) {
        val mediaWidth = mediaWidth
        val mediaHeight = mediaHeight
        if (mediaWidth > 0 && mediaHeight > 0) {
            val widthMeasureSpec = origWidthMeasureSpec
            val heightMeasureSpec = origHeightMeasureSpec

            var widthSize: Int
            var heightSize: Int
            // An exact side is kept and the other is derived from the media ratio, then clamped by
            // an AT_MOST limit; integer division truncates.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                widthSize = MeasureSpec.getSize(widthMeasureSpec)
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    heightSize = MeasureSpec.getSize(heightMeasureSpec)
                } else {
                    // Example: media 1600x900 with exact width 800 gives 800*900/1600 = 450; an
                    // AT_MOST height of 400 lowers it to 400 without shrinking the width.
                    heightSize = widthSize * mediaHeight / mediaWidth
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                        heightSize = Math.min(heightSize, MeasureSpec.getSize(heightMeasureSpec))
                    }
                }
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                heightSize = MeasureSpec.getSize(heightMeasureSpec)
                // Example: media 1600x900 with exact height 450 gives 1600*450/900 = 800.
                widthSize = mediaWidth * heightSize / mediaHeight
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                    widthSize = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec))
                }
            } else {
                // Neither side exact: the media's own size is used, each side clamped separately
                // by its AT_MOST limit, so the ratio can change.
                widthSize = mediaWidth
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                    widthSize = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec))
                }
                heightSize = mediaHeight
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                    heightSize = Math.min(heightSize, MeasureSpec.getSize(heightMeasureSpec))
                }
            }

            val imageView = this.imageView
            // The image fills the computed box exactly; the busy and load views get the original
            // specs so they keep their own sizes.
            imageView?.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY))

            val busyView = this.busyView
            if (busyView != null) {
                measureChild(busyView, widthMeasureSpec, heightMeasureSpec)
            }

            val loadView = this.loadView
            if (loadView != null) {
                measureChild(loadView, widthMeasureSpec, heightMeasureSpec)
            }

            setMeasuredDimension(widthSize, heightSize)
        } else {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec)
        }
    }

    /**
     * Clears content for rebinding: hides the busy and load views without removing them, drops the
     * pending loader so a click does nothing, and zeroes the media size so measuring falls back to
     * FrameLayout until new dimensions are set. The scale type is left as it was.
     */
    fun reset() {
        imageView?.setImageDrawable(null)
        busyView?.visibility = View.INVISIBLE
        onDemandLoader = null
        loadView?.visibility = View.INVISIBLE

        mediaWidth = 0
        mediaHeight = 0
    }

    /**
     * Starts or stops an Animatable drawable to match active and returns active unchanged.
     */
    override fun onVisibilityChanged(active: Boolean): Boolean {
        animating = active

        val imageView = this.imageView
        if (imageView != null) {
            val drawable = imageView.drawable
            if (drawable != null && drawable is Animatable) {
                if (active) {
                    (drawable as Animatable).start()
                } else {
                    (drawable as Animatable).stop()
                }
            }
        }
        return active
    }

    /**
     * Each image setter goes through orCreateImageView, so it creates the image view if needed.
     */
    fun setBitmap(resource: Int) {
        orCreateImageView.setImageResource(resource)
    }

    fun setBitmap(bitmap: Bitmap) {
        orCreateImageView.setImageBitmap(bitmap)
    }

    fun setDrawable(drawable: Drawable?) {
        orCreateImageView.setImageDrawable(drawable)
    }

    fun setImageResource(resource: Int) {
        orCreateImageView.setImageResource(resource)
    }

    override fun setForeground(foreground: Drawable?) {
        super.setForeground(foreground)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        orCreateImageView.scaleType = scaleType
    }

    /**
     * Stores the loader and shows the download icon, creating it on first use; the image is loaded
     * only when that icon is clicked.
     */
    fun setOnDemandImageUrl(onDemandLoader: ImageLoader.OnDemandLoader) {
        this.onDemandLoader = onDemandLoader

        orCreateLoadView.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        // Acts only while a loader is pending, so clicks after the first do nothing until
        // setOnDemandImageUrl is called again.
        val onDemandLoader = this.onDemandLoader
        if (onDemandLoader != null) {
            // The loader must also be an ImageLoader.Request, otherwise the cast throws; the
            // request then loads into this view.
            onDemandLoader.prepare()
            (onDemandLoader as ImageLoader.Request).into(this)
            this.onDemandLoader = null
            loadView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Creates the download icon once: white when idle or checked, light gray when pressed, with
     * applyColors called after every color is set; this view is its click listener.
     */
    private val orCreateLoadView: View
        get() {
            val loadView = this.loadView
            if (loadView != null) return loadView

            val context = context

            val newLoadView = FLChameleonImageView(context)
            this.loadView = newLoadView

            newLoadView.setImageResource(flipboard.core.R.drawable.icon_download)

            val white = ContextCompat.getColor(context, flipboard.core.R.color.white)
            val gray = ContextCompat.getColor(context, flipboard.core.R.color.gray_light)
            newLoadView.setDefaultColor(white)
            newLoadView.hasDefaultColor = true
            newLoadView.checkedColor = white
            newLoadView.pressedColor = gray
            newLoadView.hasPressedColor = true
            newLoadView.checkedPressedColor = gray
            newLoadView.hasCheckedPressedColor = true
            newLoadView.applyColors()

            newLoadView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            newLoadView.setOnClickListener(this)
            addView(newLoadView)
            return newLoadView
        }
}
