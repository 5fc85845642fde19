/*
 * Does nothing when the item has no AdChoices URL. NEW_TASK lets the icon's context start the
 * activity even when that context is not an activity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens the AdChoices page of the ad shown in [adView] when its AdChoices icon is tapped. */
class AdChoicesClickListener(private val iconView: View, private val adView: ConstructedNativeAdView) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = adView.contentItem.adChoicesUrl ?: return
        iconView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
