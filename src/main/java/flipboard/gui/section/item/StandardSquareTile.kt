package flipboard.gui.section.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import flipboard.core.R
import unnamed.BaseTile
import unnamed.ConstraintDimension

/**
 * A square tile that constains an image on top and a title with two subtitles underneath. This tile auto sizes based
 * on if you constraint width or height.
 *
```
     +----------------+
     |                |
     |     image      |
     |                |
     +----------------+
     |     title      |
     |  primary sub   |
     | secondary sub  |
     +----------------+

     ```
 */
class StandardSquareTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseTile(context, attrs, defStyle) {
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.StandardSquareTile, 0, 0)
        // A missing or out-of-range attribute value (the default is -1) falls back to HEIGHT
        // through getOrNull.
        val dimensionConstrainted = ConstraintDimension.entries.getOrNull(ta.getInt(R.styleable.StandardSquareTile_dimensionConstrainted, -1))
                ?: ConstraintDimension.HEIGHT
        // The typed array is recycled before inflation because only the enum value is needed from
        // it.
        ta.recycle()
        // Each constraint mode has its own layout, so the tile keeps its square aspect along the
        // constrained dimension.
        val layout = when (dimensionConstrainted) {
            ConstraintDimension.HEIGHT -> R.layout.standard_square_aspect_tile_height_constrained
            ConstraintDimension.WIDTH -> R.layout.standard_square_aspect_tile_width_constrained
        }
        View.inflate(context, layout, this)
        // The BaseTile view fields are assigned after inflation; both layouts must contain all
        // four ids.
        this.imageView = findViewById(R.id.tile_image_view)
        this.titleView = findViewById(R.id.tile_title_view)
        this.primarySubTitleView = findViewById(R.id.tile_primary_subtitle_view)
        this.secondarySubTitleView = findViewById(R.id.tile_secondary_subtitle_view)
    }
}
