/*
 * One-shot layout listener that, on the first layout of its view, measures the ad container in dp
 * and starts loading profile content for the feed item in the activity's lifecycle scope.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.service.Section
import kotlinx.coroutines.launch

class DetailLayoutChangeListener(
    private val activity: DetailActivity,
    private val viewModel: AdQueryLoader,
    private val section: Section,
    private val feedItem: FeedItem
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        v: Int,
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int,
        i5: Int,
        i6: Int,
        i7: Int
    ) {
        // Removing itself first means later layout passes do not start the load again.
        view.removeOnLayoutChangeListener(this)
        // Container width in dp
        val containerDpWidth = (activity.adContainerView2.width / activity.resources.displayMetrics.density).toInt()
        activity.lifecycleScope.launch {
            DetailActivity.loadProfileContent(
                activity,
                viewModel,
                feedItem,
                section,
                containerDpWidth
            )
        }
    }
}
