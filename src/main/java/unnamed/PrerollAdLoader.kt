/*
 * Callable that either returns a preroll decision unchanged or first builds its ad tag.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.concurrent.Callable

/**
 * Carries out a preroll [decision]: when [shouldLoad], builds the ad tag for [item] in [section] and
 * records the load for the pacing checks; otherwise hands back the decision as it is.
 */
class PrerollAdLoader(
    private val shouldLoad: Boolean,
    private val item: FeedItem,
    private val section: Section,
    private val decision: PrerollResult,
) : Callable<PrerollResult> {
    override fun call(): PrerollResult {
        if (!shouldLoad) return decision
        // The loading flag and timestamp are set before the tag is built, so they stay set even
        // when building fails.
        PrerollAdManager.isLoading = true
        PrerollAdManager.lastLoadMillis = System.currentTimeMillis()
        // On success, the tag is stored on the same decision object that was passed in. A null tag
        // instead yields a new result with reason failed_to_create_tag and no tag.
        decision.adTagUri = AdTagBuilder.buildAdTagUri(section, item, null, null)
            ?: return PrerollResult(UsageEvent.PrerollReason.failed_to_create_tag)
        return decision
    }
}
