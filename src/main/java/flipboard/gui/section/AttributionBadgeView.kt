/*
 * Shows either a built-in attribution drawable or an image loaded from a URL; whichever call comes
 * last sets the image.
 */
package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import flipboard.core.R
import unnamed.ImageLoader

/** The small badge on an avatar: the service's own badge image, or a built-in attribution icon. */
class AttributionBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /**
     * Each attribution maps to a single drawable resource, set directly by setAttribution.
     */
    enum class Attribution(val iconResId: Int) {
        ADD(R.drawable.ic_add_source),
        LIKE(R.drawable.ic_blnc_heart_filled),
        SERVICE_FEDIVERSE(R.drawable.ic_service_fediverse),
    }

    fun setAttribution(attribution: Attribution) {
        setImageResource(attribution.iconResId)
    }

    fun setBadgeUrl(url: String) {
        // Goes through ImageLoader with this view as the target, replacing any icon set earlier.
        ImageLoader.with(context).load(url).into(this)
    }
}
