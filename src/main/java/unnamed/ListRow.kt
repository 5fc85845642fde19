package unnamed

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

/** A section switcher row: image, title and a second line, with an optional icon button before them. */
class ListRow(
    val title: String?,
    val value: String?,
    val imageUrl: String?,
    @DrawableRes val placeholderResId: Int,
    val circleImage: Boolean,
    val onClickListener: () -> Unit,
    @DrawableRes val leadingIconResId: Int = 0,
    @AttrRes val leadingIconColorAttrResource: Int = 0,
    val leadingIconOnClickListener: (() -> Unit)? = null
) : BaseModel()
