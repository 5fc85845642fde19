package unnamed

import androidx.annotation.DrawableRes

/** The row that opens the picker for adding sources to a board. */
class AddSourceRow(
    @DrawableRes val icon: Int,
    val title: String,
    val caption: String,
    val onClickListener: () -> Unit
) : BaseModel()
