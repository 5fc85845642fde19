/*
 * Turns a share-completion broadcast into a share usage event for the feed item in its extras,
 * then logs an ad share metric when the item has ad data. Broadcasts without a feed item are
 * ignored.
 */
package com.flipboard.share

import unnamed.IntentExtras
import androidx.core.content.IntentCompat
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import flipboard.service.PaginatorAdManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.UsageEvents

class ShareResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        var item = IntentExtras.getFeedItem(intent)
        if (item == null) return

        // Sections are counted under the section category; the target is the chosen app's package
        // name, or null when the chooser reported none.
        val event = UsageEvents.buildItemEvent(
            if (item.isSection()) UsageEvent.EventCategory.section else UsageEvent.EventCategory.item,
            UsageEvent.EventAction.share,
            IntentExtras.getSection(intent),
            item,
            IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)?.packageName,
            -1
        )

        // For sections, the method field carries the section's remote id.
        if (item.isSection() && item.section != null) {
            event.set(UsageEvent.CommonEventData.method, item.section?.remoteid)
        }

        if (intent.getBooleanExtra("extra_is_nav_from_item_promoted", false) || item.isPromoted()) {
            event.set(UsageEvent.CommonEventData.promoted, true)
        }

        event.set(UsageEvent.CommonEventData.nav_from, intent.getStringExtra("extra_nav_from"))
        event.submit(true)

        var adItem = item.flintAd
        var flintMetric = item.metricValues
        // The ad metric is logged only when the ad, the metric values and the share value are all
        // present.
        if (adItem != null && flintMetric != null && flintMetric.share != null) {
            PaginatorAdManager.logAdMetricFlag(flintMetric.share, adItem, true, null, false)
        }
    }

    companion object
}
