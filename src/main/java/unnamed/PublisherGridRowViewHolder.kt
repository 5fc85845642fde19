/*
 * Shows up to four publisher section links as tiles in a TV home grid row. The constructor
 * inflates the row, finds the four tiles and each tile's image and title views, and attaches a
 * click listener carrying the tile's index. bindItem then fills the tiles by position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.flipboard.data.models.ValidSectionLink

import flipboard.core.R

class PublisherGridRowViewHolder(parentView: ViewGroup, listener: TvHomeView.TvHomeListener) : ItemViewHolder(
    LayoutInflater.from(parentView.context).inflate(
        R.layout.flipboard_tv_home_publisher_grid_row,
        parentView,
        false
    )
) {
    /**
     * Set by bindItem; reading it before the first bind throws, since it is lateinit.
     */
    lateinit var sectionLinks: List<ValidSectionLink>

    /**
     * Only SectionGridRow is accepted; any other SectionItem throws ClassCastException. The
     * row always has four tiles, so lists shorter than four leave the rest blank.
     */
    public override fun bindItem(item: SectionItem) {
        this.sectionLinks = (item as SectionGridRow).sectionLinks
        for (i in 0 until 4) {
            val sectionLink = this.sectionLinks.getOrNull(i)
            if (sectionLink != null) {
                this.tileViews.get(i).setVisibility(View.VISIBLE)
                val context: Context = this.itemView.getContext()
                val request: ImageLoader.Request = ImageLoader.with(context)
                request.load(sectionLink.image)
                request.into(this.imageViews.get(i))
                this.titleTexts.get(i).setText(sectionLink.title)
            } else {
                // INVISIBLE rather than GONE keeps the empty tile's space, so the remaining tiles
                // stay in their grid positions.
                this.tileViews.get(i).setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * The tile ids map to positions 0 to 3, matching the indexes bindItem uses for sectionLinks.
     */
    val tileViews: List<View> =
        listOf(
            this.itemView.findViewById<View>(R.id.flipboard_tv_home_publisher_grid_row_tile_1),
            this.itemView.findViewById<View>(R.id.flipboard_tv_home_publisher_grid_row_tile_2),
            this.itemView.findViewById<View>(R.id.flipboard_tv_home_publisher_grid_row_tile_3),
            this.itemView.findViewById<View>(R.id.flipboard_tv_home_publisher_grid_row_tile_4)
        )

    /**
     * Every tile uses the same child ids, so each lookup is scoped to its tile, not to the whole
     * row.
     */
    val imageViews: List<ImageView> = this.tileViews.map {
        it.findViewById<ImageView>(R.id.flipboard_tv_home_publisher_grid_tile_image)
    }

    val titleTexts: List<TextView> = this.tileViews.map {
        it.findViewById<TextView>(R.id.flipboard_tv_home_publisher_grid_tile_title)
    }

    init {
        this.tileViews.forEachIndexed { index, tile ->
            tile.setOnClickListener(PublisherTileClickListener(this, index, listener))
        }
    }
}
