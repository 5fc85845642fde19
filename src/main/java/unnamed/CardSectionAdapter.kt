/*
 * Creates one ImageView per section, loads its picture, attaches a click listener, and removes the
 * view when the pager discards the page; that view also serves as the page's key object.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import flipboard.model.ConfigSection

/**
 * The pages of the explore carousel: each shows its section's brick image and opens the section on
 * tap. [pageRange] spans the pages after the leading wrap-around copy.
 */
class CardSectionAdapter : PagerAdapter() {
    /**
     * context must be set before the pager asks for its first page, or instantiateItem throws.
     */
    lateinit var context: Context
    lateinit var inflater: LayoutInflater
    var sections: List<ConfigSection> = emptyList()
    var pageRange: IntRange = IntRange.EMPTY

    /**
     * Counts every section, so pageRange has no part in the page count.
     */
    override fun getCount() = sections.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val section = sections[position]
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.contentDescription = section.sectionTitle
        // The brick's large image is used first, falling back to the section image when the brick
        // or its URL is null.
        ImageLoader.with(context).load(section.brick?.largeURL ?: section.imageURL).into(image).subscribeQuietly()
        image.setOnClickListener(SpotlightClickListener(this, section))
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
