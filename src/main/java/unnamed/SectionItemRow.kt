package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import flipboard.model.Image

/** One section in the content guide list. */
class SectionItemRow(
    val title: String?,
    val description: String?,
    val service: String? = null,
    val imageData: Image? = null,
    @DrawableRes val fallbackResId: Int,
    val useCircularTransform: Boolean,
    val action: View.OnClickListener
)
