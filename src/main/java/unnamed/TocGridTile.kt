/*
 * Square grid tile that shows a Section's title, icons, image or sign-in prompt, and previews up
 * to three item titles while hovered. Setting section binds the views and syncs the spinner.
 * Attaching subscribes to updates: Triggered shows the spinner, while Finished or Error hide it
 * and rebind. The first qualifying hover inflates preview views from a stub and fades in a tinted
 * overlay. Hover exit fades it out, and detaching hides it at once.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FLStaticTextView
import flipboard.service.Section
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import java.util.Objects

/** Table-of-contents grid tile showing a [Section]. */
class TocGridTile(context: Context) : ConstraintLayout(context) {
    /**
     * Inflation runs before the bindView delegates below are created, since every view they name
     * is in this layout.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.toc_grid_tile, this)
    }

    private val titleTextView: TextView by bindView(R.id.toc_grid_tile_title)
    val imageView: flipboard.gui.FLMediaView by bindView(R.id.toc_grid_tile_image)
    private val subtitleTextView: TextView by bindView(R.id.toc_grid_tile_subtitle)
    private val gradientOverlayView: View by bindView(R.id.toc_grid_tile_gradient_overlay)
    private val iconView: ImageView by bindView(R.id.toc_grid_tile_icon)
    private val spinnerView: ProgressBar by bindView(R.id.toc_grid_tile_spinner)
    private val typeIconView: ImageView by bindView(R.id.toc_grid_tile_type_icon)
    private val hoverViewsStub: ViewStub by bindView(R.id.toc_grid_tile_hover_views_stub)

    /**
     * Null until the first hover that shows previews, then kept and reused, because the stub can
     * be inflated only once.
     */
    private var hoverViews: HoverViews? = null

    /** Drawable resource used as the placeholder image. */
    var placeholderResId: Int = 0

    /**
     * Without a section nothing is subscribed. Otherwise the stream is tied to this view through
     * bindToView, and the tile is synced right away instead of waiting for the first update.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val currentSection = section ?: return
        val disposable = currentSection.updates.subject.doOnNext({
            if (it is Section.Update.Triggered) {
                updateLoadingState(true)
            } else if (it is Section.Update.Finished || it is Section.Update.Error) {
                updateLoadingState(false)
                bindSection(currentSection)
            }
        })
        disposable.bindToView(this).subscribe(LoggingObserver())
        updateLoadingState(false)
        bindSection(currentSection)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hoverViews?.root?.let { root ->
            root.visibility = View.GONE
            root.alpha = 0f
        }
    }

    override fun onHoverChanged(hovered: Boolean) {
        super.onHoverChanged(hovered)
        if (hovered) {
            val currentSection = section
            // Previews need a section and a hidden subtitle, so a visible subtitle such as the
            // sign-in prompt suppresses them.
            if (currentSection != null && subtitleTextView.visibility != View.VISIBLE) {
                val views = hoverViews ?: HoverViews(Objects.requireNonNull(hoverViewsStub.inflate()))
                hoverViews = views

                // Item titles, or a group's first item's title, are collected without blanks. At
                // most one title is kept per hover text view, which is three.
                val titles = currentSection.itemUpdates().flatMap(FlattenFunction(), Integer.MAX_VALUE)
                    .map(ItemTitleMapper).filter(NonBlankFilter).take(views.hoverTextViews.size.toLong())
                ObjectHelper.verifyPositive(16, "capacityHint")
                val titleList = ListCollectingSingle(titles)
                SingleDoOnSuccess(titleList) { list: List<*> ->
                    val root = views.root
                    // Conditions are checked again when the list arrives. A subtitle shown in the
                    // meantime hides the overlay, and a lost hover or a different section leaves
                    // it untouched.
                    if (subtitleTextView.visibility == View.VISIBLE) {
                        // Tile has a subtitle, so we're not showing previews.
                        root.visibility = View.GONE
                        root.alpha = 0f
                    } else if (isHovered && currentSection == section) {
                        // Each channel of the first dominant color is capped at 128, with alpha
                        // 150. For example, 0xC84020 gives r=200, g=64, b=32, which becomes
                        // argb(150, 128, 64, 32). With no color, the translucent black resource is
                        // used.
                        val dominantColor = currentSection.coverItem?.availableImage?.dominantColors?.getOrNull(0)
                        val argb = if (dominantColor != null) {
                            val r = dominantColor shr 16 and 0xFF
                            val g = dominantColor shr 8 and 0xFF
                            val b = dominantColor and 0xFF
                            Color.argb(
                                150,
                                if (r > 128) 128 else r,
                                if (g > 128) 128 else g,
                                if (b > 128) 128 else b
                            )
                        } else {
                            ContextCompat.getColor(context, R.color.translucent_black_60)
                        }
                        val titleCount = list.size
                        // Views past the title count are hidden: with two titles, the first two
                        // show text and the third is GONE.
                        views.hoverTextViews.forEachIndexed { index, textView ->
                            if (index < titleCount) {
                                textView.visibility = View.VISIBLE
                                textView.setText(list[index] as CharSequence)
                            } else {
                                textView.visibility = View.GONE
                            }
                        }
                        root.visibility = View.VISIBLE
                        root.setBackgroundColor(argb)
                        root.animate().alpha(1f).setDuration(200).withLayer().start()
                    }
                }.subscribe(IgnoringSingleObserver())
            }
        } else {
            // Hover exit only fades alpha to 0 and leaves the root VISIBLE, unlike detach, which
            // also sets it GONE.
            hoverViews?.root?.animate()?.alpha(0f)?.setDuration(200)?.withLayer()?.start()
        }
    }

    /**
     * Hover enter and exit are consumed and only set isHovered, which calls onHoverChanged when
     * the state changes. Other actions get the default handling.
     */
    override fun onHoverEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_HOVER_ENTER -> {
                isHovered = true
                return true
            }
            MotionEvent.ACTION_HOVER_EXIT -> {
                isHovered = false
                return true
            }
        }
        return super.onHoverEvent(event)
    }

    /** Keeps the tile square: the height follows the measured width. */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Showing the spinner also hides the type icon. Hiding the spinner leaves the icon as
     * bindSection left it.
     */
    fun updateLoadingState(isLoading: Boolean) {
        spinnerView.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            typeIconView.visibility = View.GONE
        }
    }

    /**
     * Rebinds every view from the section. It returns early in two cases: a sign-in tile for a
     * service section without an account, and a briefing image that replaces the cover image and
     * subtitle.
     */
    fun bindSection(section: Section) {
        imageView.reset()
        val remoteid = section.tocSection.remoteid
        val rawPlainTextTitle = section.plainTitle()
        val title = if (section.isCustomized()) {
            rawPlainTextTitle?.let { formatPersonalizedTitle(it) }
        } else {
            rawPlainTextTitle
        }
        titleTextView.text = title

        if (section.isFlipboardTv()) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flipboard_tv_logo)!!)
        } else {
            iconView.visibility = View.GONE
            iconView.setImageDrawable(null)
        }

        // Video takes precedence over customized. The video icon's tint is cleared, and the
        // personalize icon is tinted white. With neither, the old drawable stays but the view is
        // hidden.
        val typeIcon = if (section.meta.videoIcon) {
            typeIconView.imageTintList = null
            R.drawable.ic_video_indicator
        } else if (section.isCustomized()) {
            typeIconView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(typeIconView.context, R.color.white))
            R.drawable.ic_personalize
        } else {
            null
        }
        if (typeIcon != null) {
            typeIconView.setImageResource(typeIcon)
        }
        typeIconView.visibility = if (typeIcon != null) View.VISIBLE else View.GONE

        // A service section with no matching account on the current user shows a sign-in prompt.
        // It uses the service tile color or a fallback, plus the service's sign-in text or a
        // default string.
        if (FlipboardManager.instance.isServiceSection(remoteid) &&
            FlipboardManager.instance.currentUser.getAccount(remoteid) == null
        ) {
            gradientOverlayView.visibility = View.VISIBLE
            val service = FlipboardManager.instance.getConfigService(section.tocSection.remoteid)
            val backgroundColor = service.tocServiceTileColor?.let {
                // A tile color such as FF0000 becomes #FF0000, and parseColor throws
                // IllegalArgumentException for a value it cannot parse.
                Color.parseColor("#$it")
            } ?: ContextCompat.getColor(context, R.color.no_content_tile_background)
            setBackgroundColor(backgroundColor)

            subtitleTextView.text = service.tocSignInText() ?: context.getString(R.string.toc_sign_in_button_description)
            subtitleTextView.visibility = View.VISIBLE
            return
        }

        // These lines undo what the sign-in branch sets, since a tile can be rebound from a
        // service section to a regular one.
        gradientOverlayView.visibility = View.INVISIBLE
        background = null
        subtitleTextView.text = null
        subtitleTextView.visibility = View.GONE

        // placeholderResId must name a drawable here, because the non-null assertion throws
        // otherwise.
        val placeholder = ContextCompat.getDrawable(context, placeholderResId)!!
        val item = section.coverItem
        imageView.setDrawable(placeholder)
        val briefingSectionImageUrl = section.meta.briefingSectionImageUrl
        // Briefing images take precedence over the cover image. The gradient overlay appears once
        // the load emits, and the subtitle stays hidden.
        if (FlipboardManager.instance.currentUser.usesBriefingImages() && briefingSectionImageUrl != null) {
            val request = ImageLoader.with(context)
            request.url = briefingSectionImageUrl
            request.placeholder = placeholder
            request.into(imageView).bindToView(this).doOnNext({
                gradientOverlayView.visibility = View.VISIBLE
            }).subscribeQuietly()
            return
        }

        if (item != null) {
            val availableImage = item.availableImage
            if (availableImage != null) {
                val request = ImageLoader.with(context)
                request.load(availableImage)
                request.placeholder = placeholder
                request.into(imageView).bindToView(this).doOnNext({
                    gradientOverlayView.visibility = View.VISIBLE
                }).subscribeQuietly()
            }
            // Activity feeds show the author's username as the subtitle, and other feeds show the
            // cover item's title.
            val subtitle = if (section.feedType == "activity") {
                section.meta.authorUsername
            } else {
                FeedItemText.getTitleOrFallback(item, null)
            }
            TextViewUtil.setTextOrHide(subtitleTextView, subtitle)
        }
    }

    /**
     * A null value leaves the views as they are. Updates are only subscribed in
     * onAttachedToWindow, so a section set while attached is not followed until the next attach.
     */
    var section: Section? = null
        set(value) {
            field = value
            if (value != null) {
                bindSection(value)
                updateLoadingState(value.updating.get())
            }
        }

    /**
     * The three hover title views are cast to FLStaticTextView, and a missing id or another view
     * type throws here.
     */
    private class HoverViews(val root: View) {
        val hoverTextViews: Array<FLStaticTextView> =
            arrayOf<View>(
                root.findViewById(R.id.toc_grid_tile_hover_title_1),
                root.findViewById(R.id.toc_grid_tile_hover_title_2),
                root.findViewById(R.id.toc_grid_tile_hover_title_3)
            ).map { it as FLStaticTextView }.toTypedArray()
    }
}
