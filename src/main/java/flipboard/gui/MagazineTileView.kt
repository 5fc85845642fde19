/*
 * Shows a square tile for a magazine or table-of-contents section. The background image fills the
 * padded area, the title sits beside an options icon at the top right, a subtitle sits under the
 * title, and up to two icons run along the bottom right. onMeasure sizes every child from the
 * width alone. onLayout places children one after another using the extents LayoutHelper returns.
 * The bind methods set text, image and icon visibility for one item.
 */
package flipboard.gui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import flipboard.core.R
import flipboard.model.TocSection
import flipboard.service.FlipboardManager
import unnamed.ImageLoader
import unnamed.TocEntry
import unnamed.bindView
import unnamed.StringFormatter

class MagazineTileView(context: Context) : ActionBarBase(context) {

    private val backgroundImageHolder = bindView<FLMediaView>(R.id.magazine_tile_image)
    private val backgroundImageView by backgroundImageHolder

    private val titleHolder = bindView<TextView>(R.id.magazine_tile_title)
    val titleTextView by titleHolder

    private val subtitleHolder = bindView<TextView>(R.id.magazine_tile_subtitle)
    private val subtitleTextView by subtitleHolder

    private val typeIconHolder = bindView<ImageView>(R.id.magazine_tile_type_icon)
    private val typeIconView by typeIconHolder

    private val privateIconHolder = bindView<ImageView>(R.id.magazine_tile_private_icon)
    private val privateIconView by privateIconHolder

    private val iconsSpacerHolder = bindView<View>(R.id.magazine_tile_icons_right_spacer)
    private val iconsSpacerView by iconsSpacerHolder

    private val optionsIconHolder = bindView<ImageView>(R.id.magazine_tile_options)
    private val optionsIconView by optionsIconHolder

    init {
        // Inflates the tile layout into this view so every bound child id exists before measure or
        // layout reads it.
        LayoutInflater.from(context).inflate(R.layout.magazine_tile, this)
    }

    override fun onLayout(isSizeChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val l = paddingLeft
        val t = paddingTop
        // r and b are the inner right and bottom edges in this view's own coordinates, with
        // padding already removed.
        val r = right - left - paddingRight
        val b = bottom - top - paddingBottom
        ActionBarBase.LayoutHelper.layoutChildCentered(backgroundImageView, l, t, r, b)
        // The options icon goes at the top right, and subtracting the extent it returns leaves
        // rightX as the edge where the title must stop.
        var rightX = r - ActionBarBase.LayoutHelper.layoutChildFromRight(optionsIconView, r, t, b, Gravity.TOP)
        // bottomY becomes the y just below the title, where the subtitle starts; unlike the title,
        // the subtitle is given the full inner width up to r.
        var bottomY = t + ActionBarBase.LayoutHelper.layoutChildFromTop(titleTextView, t, l, rightX, Gravity.START)
        ActionBarBase.LayoutHelper.layoutChildFromTop(subtitleTextView, bottomY, l, r, Gravity.START)
        // The bottom row is built leftward from the right edge: the spacer first, then the type
        // icon to its left, then the private icon left of that. Each returned extent moves rightX.
        rightX = (r - ActionBarBase.LayoutHelper.layoutChildFromRight(iconsSpacerView, r, t, b,Gravity.BOTTOM))
        rightX -= ActionBarBase.LayoutHelper.layoutChildFromRight(typeIconView, rightX, t, b,Gravity.BOTTOM)
        ActionBarBase.LayoutHelper.layoutChildFromRight(privateIconView, rightX, t, b,Gravity.BOTTOM)
    }

    /**
     * Both specs take their size from the width, so the tile is always square; for example, a
     * 300px-wide slot gives a 300x300 tile whatever height the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val exactlyWidth = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        val exactlyHeight = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        measureChildView(backgroundImageView, exactlyWidth, exactlyHeight)
        measureChildView(optionsIconView, exactlyWidth, exactlyHeight)
        // The options icon is measured just before this, so its width with margins can be passed
        // as used width, which keeps the title from running under it.
        measureChildWithMargins(titleTextView, exactlyWidth, ActionBarBase.LayoutHelper.getMeasuredWidthWithMargins(optionsIconView), exactlyHeight, 0)
        measureChildView(iconsSpacerView, exactlyWidth, exactlyHeight)
        measureChildView(typeIconView, exactlyWidth, exactlyHeight)
        measureChildView(privateIconView, exactlyWidth, exactlyHeight)
        // The subtitle's used height is the title plus the taller of the two bottom icons, so it
        // fits between them; for example, a 40px title with 24px and 20px icons leaves the size
        // minus 64.
        val verticalOffset = ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(titleTextView) + maxOf(ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(typeIconView), ActionBarBase.LayoutHelper.getMeasuredHeightWithMargins(privateIconView))
        measureChildWithMargins(subtitleTextView, exactlyWidth, 0, exactlyHeight, verticalOffset)
        // The parent's height spec is never passed on; the base class receives the square specs.
        super.onMeasure(exactlyWidth, exactlyHeight)
    }

    /**
     * Loading and base entries leave the previous binding untouched, so a reused tile keeps its
     * earlier content for them.
     */
    fun bindTocEntry(entry: TocEntry, showAuthor: Boolean, showOptions: Boolean, imageWidth: Int) {
        val gone = View.GONE
        val visible = View.VISIBLE
        when(entry) {
            is TocEntry.TocEntryLoading,
            is TocEntry.TocEntryBase -> Unit

            is TocEntry.MagazineEntry -> {
                val magazine = entry.magazine
                backgroundImageView.reset()
                ImageLoader.with(context).apply {
                    targetWidth = imageWidth
                    load(magazine.image)
                    into(backgroundImageView)
                }
                // Icons and subtitle are cleared first so nothing from a previous entry remains
                // when showAuthor is false or the author is the current user.
                privateIconView.visibility = gone
                typeIconView.visibility = gone
                subtitleTextView.text = ""
                titleTextView.text = magazine.title
                if (showAuthor) {
                    privateIconView.visibility = if (magazine.isMagazineVisible()) gone else visible
                    // The group icon and byline appear for any author other than the current user;
                    // a missing author gives a null userid, which also counts as different unless
                    // uid is null. With no display name the subtitle is set to null.
                    if (magazine.author?.userid != FlipboardManager.instance.currentUser.uid) {
                        typeIconView.setImageResource(R.drawable.ic_group_small)
                        typeIconView.visibility = visible
                        val author = magazine.author
                        subtitleTextView.text = if (author?.authorDisplayName != null) StringFormatter.format(resources.getString(R.string.toc_magazine_byline), author.authorDisplayName) else null
                    }
                }
                optionsIconView.visibility = if (showOptions) visible else gone
            }

            is TocEntry.TocSectionEntry -> {
                val tocSection = entry.section
                backgroundImageView.reset()
                // The cover image comes from the current user's own section found by remoteid; if
                // none is found, a null image is passed to the loader.
                val image = FlipboardManager.instance.currentUser.findSection(tocSection.remoteid)?.coverItem?.availableImage
                ImageLoader.with(context).apply {
                    targetWidth = imageWidth
                    load(image)
                    into(backgroundImageView)
                }
                subtitleTextView.text = ""
                titleTextView.text = tocSection.title
                // For sections the private icon is always shown and the type icon only when a root
                // topic exists, with the personalize drawable set either way.
                privateIconView.visibility = visible
                typeIconView.visibility = if (tocSection.rootTopic != null) visible else gone
                typeIconView.setImageResource(R.drawable.ic_personalize)
                optionsIconView.visibility = if (showOptions) visible else gone
            }
        }
    }

    /**
     * Binds a plain section with every icon hidden, the options icon included, and no subtitle.
     */
    fun bindSection(section: TocSection, imageWidth: Int) {
        backgroundImageView.reset()
        ImageLoader.with(context).apply {
            targetWidth = imageWidth
            load(section.image)
            into(backgroundImageView)
        }
        subtitleTextView.text = ""
        titleTextView.text = section.title
        privateIconView.visibility = View.GONE
        typeIconView.visibility = View.GONE
        optionsIconView.visibility = View.GONE
    }
}
