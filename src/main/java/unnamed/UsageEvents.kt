/*
 * Builds and submits usage events for ads, items, sections, magazine flips and widget taps, and
 * mirrors item views to Firebase Analytics. buildItemEvent is the shared core:
 * createItemEnterEvent, createMagazineFlipEvent and logItemViewed start from its result and then
 * set more fields, some of which it may already have set. The create and build methods return
 * events without submitting them, while the log methods and submitWidgetTap submit. logAdPlacement
 * only hands an AdPlacementLogger to a background runner, and it samples which placements get
 * logged.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

object UsageEvents {
    /**
     * Flint ads, meaning those with a non-null flint_ad_id, get an order_id and the flint type;
     * every other ad is typed gam. Franchise, line item and creative ids are added only when
     * non-null, while ad id, query id, click value, section id and item id are always set,
     * possibly as null. creativeId is reported under item_sponsored_campaign.
     */
    @JvmStatic
    fun createAdEvent(eventAction: UsageEvent.EventAction, ad: Ad): UsageEvent {
        val adUsage = UsageEvent.create(eventAction, UsageEvent.EventCategory.ad)
        if (ad.flint_ad_id != null) {
            adUsage.set(UsageEvent.CommonEventData.order_id, ad.orderId)
            adUsage.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.flint)
        } else {
            adUsage.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gam)
        }
        if (ad.franchiseId != null) {
            adUsage.set(UsageEvent.CommonEventData.franchise_id, ad.franchiseId)
        }
        adUsage.set(UsageEvent.CommonEventData.ad_id, ad.ad_id)
        adUsage.set(UsageEvent.CommonEventData.ad_query_id, ad.queryId)
        adUsage.set(UsageEvent.CommonEventData.refer_url, ad.click_value)
        adUsage.set(UsageEvent.CommonEventData.section_id, ad.sectionId)
        adUsage.set(UsageEvent.CommonEventData.item_id, ad.item?.id)
        if (ad.lineItemId != null) {
            adUsage.set(UsageEvent.CommonEventData.line_item_id, ad.lineItemId)
        }
        if (ad.creativeId != null) {
            adUsage.set(UsageEvent.CommonEventData.item_sponsored_campaign, ad.creativeId)
        }
        return adUsage
    }

    /**
     * Starts from buildItemEvent with a null navFrom, then sets target_id to the item's topic tag
     * and records navFrom under nav_from. promoted is set when editPage is true or the item is
     * promoted.
     */
    @JvmStatic
    fun createItemEnterEvent(item: FeedItem, section: Section?, navFrom: String?, pageNum: Int, editPage: Boolean): UsageEvent {
        val usage = buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.enter, section, item, null, pageNum)
        usage.set(UsageEvent.CommonEventData.target_id, item.topicSectionLink?.topicTag)
        if (item.isSection()) {
            usage.set(UsageEvent.CommonEventData.method, item.section?.remoteid)
        }
        usage.set(UsageEvent.CommonEventData.nav_from, navFrom)
        if (editPage || item.isPromoted()) {
            usage.set(UsageEvent.CommonEventData.promoted, true)
        }
        // view_count is added only when there is a section and it reports zero or more, so a null
        // section or a negative count leaves it out.
        val views = section?.itemViewCount(item)
        if (views != null && views >= 0) {
            usage.set(UsageEvent.CommonEventData.view_count, views)
        }
        if (PhantomFollows.isPhantomFollow(item)) {
            usage.set(UsageEvent.CommonEventData.phantom_follow, true)
        }
        return usage
    }

    /**
     * Fills the fields shared by item-level events: section context when a section is given, item
     * identity and type, display style, magazine referral data, ad fields chosen by category, the
     * paywall flag and a per-referrer source list. A pageNum of -1 means no page_num is recorded,
     * and target_id is set from navFrom at the end.
     */
    @JvmStatic
    fun buildItemEvent(
        eventCategory: UsageEvent.EventCategory,
        eventAction: UsageEvent.EventAction,
        section: Section?,
        item: FeedItem,
        navFrom: String?,
        pageNum: Int
    ): UsageEvent {
        val usage = UsageEvent.create(eventAction, eventCategory)
        if (section != null) {
            val sectionImpl = section.tocSection
            usage.set(UsageEvent.CommonEventData.section_id, sectionImpl.remoteid)
            usage.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
            usage.set(UsageEvent.CommonEventData.type, sectionImpl.feedType)
        }
        usage.set(UsageEvent.CommonEventData.url, item.sourceURL)
        usage.set(UsageEvent.CommonEventData.item_id, item.id)
        // For items of type section, the reported type prefers the linked section's feedType, then
        // the item's feedType, then the literal type. For example, a section whose feedType is
        // null paired with an item whose feedType is set reports the item's feedType.
        usage.set(UsageEvent.CommonEventData.item_type, if ("section" == item.type) {
            item.section?.feedType ?: item.feedType ?: item.type
        } else {
            item.type
        })
        usage.set(UsageEvent.CommonEventData.display_style, DisplayStyles.getDisplayStyle(item))
        if (pageNum != -1) {
            usage.set(UsageEvent.CommonEventData.page_num, pageNum)
        }
        usage.set(UsageEvent.CommonEventData.item_partner_id, item.partnerID)
        // Referring items supply two magazine values. magazine_id comes from the first referrer
        // with any magazine link, and piped comes from that same referrer. magazine_list gathers
        // magazine remote ids from every referrer's own links and its originalFlip's links, with
        // duplicates removed, so referrers linking a and b plus an original flip linking a give
        // "a,b".
        val referringItems = item.referredByItems
        if (referringItems != null) {
            val foundRefItem = referringItems.firstOrNull { refItem ->
                refItem.sectionLinks?.any { it.isMagazine } == true
            }
            val allMagLinks = referringItems
                .flatMap {
                    ArrayList<FeedSectionLink>().apply {
                        addAll(it.sectionLinks ?: emptyList<FeedSectionLink>())
                        addAll(it.originalFlip?.sectionLinks ?: emptyList<FeedSectionLink>())
                    }
                }
                .filter { it.isMagazine }.map { it.remoteid }.toSet()
            if (foundRefItem != null) {
                if (foundRefItem.piped) {
                    usage.set(UsageEvent.CommonEventData.piped, true)
                }

                // magId is read only from that referrer's own links, not from its originalFlip,
                // and an empty id is skipped.
                val magId = foundRefItem.sectionLinks?.firstOrNull { it.isMagazine }?.remoteid
                if (!magId.isNullOrEmpty()) {
                    usage.set(UsageEvent.CommonEventData.magazine_id, magId)
                }
            }
            if (allMagLinks.isNotEmpty()) {
                usage.set(UsageEvent.CommonEventData.magazine_list, allMagLinks.joinToString(","))
            }
        }
        if (item.isPromoted()) {
            usage.set(UsageEvent.CommonEventData.promoted, true)
        }
        val flintAd = item.flintAd
        // Item and magazine events report the item's flint ad, with the section's own remote id as
        // referring section; without a flint ad they report the section's referringSectionId
        // instead. Section events use the section's ad id, only when positive, and its ad type.
        // Other categories set none of these fields here.
        if (eventCategory === UsageEvent.EventCategory.item || eventCategory === UsageEvent.EventCategory.magazine) {
            if (flintAd != null) {
                usage.set(UsageEvent.CommonEventData.ad_id, flintAd.ad_id)
                usage.set(UsageEvent.CommonEventData.ad_type, getAdType(flintAd))
                if (section != null) {
                    usage.set(UsageEvent.CommonEventData.referring_section_id, section.tocSection.remoteid)
                }
            } else if (section != null) {
                usage.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)
            }
        } else if (eventCategory === UsageEvent.EventCategory.section && section != null) {
            val adId = section.adId
            if (adId > 0) {
                usage.set(UsageEvent.CommonEventData.ad_id, adId)
            }
            usage.set(UsageEvent.CommonEventData.ad_type, section.adType)
            usage.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)
        }
        // The flint ad's line item and creative ids are added whatever the category.
        flintAd?.lineItemId?.also {
            usage.set(UsageEvent.CommonEventData.line_item_id, it)
        }
        flintAd?.creativeId?.also {
            usage.set(UsageEvent.CommonEventData.item_sponsored_campaign, it)
        }
        usage.set(UsageEvent.CommonEventData.server_properties, item.findAdditionalUsage())
        if (item.paywall) {
            usage.set(UsageEvent.CommonEventData.paywall, true)
        }

        // source holds one map per referring item, pairing the referrer's userid and service with
        // the viewed item's own userid and service. Keys whose values are null are left out of
        // each map, and with no referrers the value is null.
        usage.set(UsageEvent.CommonEventData.source, item.referredByItems?.map { sourceItem ->
            ArrayBackedMap<String, String>().apply {
                if (sourceItem.userid != null) put("id", sourceItem.userid)
                if (sourceItem.service != null) put("service_id", sourceItem.service)
                if (item.userid != null) put("original_id", item.userid)
                if (item.service != null) put("original_service_id", item.service)
            }
        })
        usage.set(UsageEvent.CommonEventData.target_id, navFrom)

        return usage
    }

    /**
     * Records the section's identity, partner, ad type, referring section, density override and
     * feed type. ad_id is added only when positive, so a section with adId 0 reports none, and
     * server_properties is added only when present.
     */
    @JvmStatic
    fun createSectionEvent(eventCategory: UsageEvent.EventCategory, eventAction: UsageEvent.EventAction, section: Section): UsageEvent {
        val usage = UsageEvent.create(eventAction, eventCategory)
        val sectionImpl = section.tocSection
        usage.set(UsageEvent.CommonEventData.section_id, sectionImpl.remoteid)
        usage.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
        usage.set(UsageEvent.CommonEventData.ad_type, section.adType)
        usage.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)
        usage.set(UsageEvent.CommonEventData.item_density_override, section.itemDensityOverride)
        usage.set(UsageEvent.CommonEventData.type, sectionImpl.feedType)
        val adId = section.adId
        if (adId > 0) {
            usage.set(UsageEvent.CommonEventData.ad_id, adId)
        }
        val serverLogData = section.serverProperties
        if (serverLogData != null) {
            usage.set(UsageEvent.CommonEventData.server_properties, serverLogData)
        }
        return usage
    }

    /**
     * With an item, the event carries every buildItemEvent field in the magazine category, so the
     * item's ad data applies, and -1 keeps page_num out. Without an item it is a bare tap_flip
     * event. In both cases it then adds the current user's magazine count, the section's feed type
     * (null when there is no section) and navFrom.
     */
    @JvmStatic
    fun createMagazineFlipEvent(item: FeedItem?, section: Section?, navFrom: String): UsageEvent {
        val usage: UsageEvent
        if (item == null) {
            usage = UsageEvent.create(UsageEvent.EventAction.tap_flip, UsageEvent.EventCategory.magazine)
        } else {
            usage = buildItemEvent(UsageEvent.EventCategory.magazine, UsageEvent.EventAction.tap_flip, section, item, null, -1)
        }
        usage.set(UsageEvent.CommonEventData.number_items, FlipboardManager.instance.currentUser.magazines.size)
        usage.set(UsageEvent.CommonEventData.type, section?.tocSection?.feedType)
        usage.set(UsageEvent.CommonEventData.nav_from, navFrom)
        return usage
    }

    /**
     * Full-page ads report full_page first, even when they are also native. Native ads with an
     * item report promoted_franchise for groups, promoted_magazine for sections and promoted_item
     * otherwise. Native ads without an item, and all other ads, fall back to ad.ad_type.
     */
    @JvmStatic
    fun getAdType(ad: Ad): String {
        if (ad.isFullPage) {
            return "full_page"
        }
        if (ad.isNative) {
            val item = ad.item
            if (item != null) {
                return if (item.isGroup) {
                    "promoted_franchise"
                } else if (ad.item.isSection()) {
                    "promoted_magazine"
                } else "promoted_item"
            }
        }
        return ad.ad_type
    }

    /**
     * Sets both launch sources on the manager to widget and submits a widget tap built from the
     * intent's widget extras. It then removes those extras, so a later call with the same intent
     * would read null type and method.
     */
    @JvmStatic
    fun submitWidgetTap(intent: Intent, sectionId: String?, itemId: String?, item: FeedItem?) {
        val source = "widget"
        FlipboardManager.instance.run {
            launchFrom = source
            sessionLaunchFrom = source
        }
        val usage = UsageEvent.create(UsageEvent.EventAction.tap, UsageEvent.EventCategory.widget)
            .set(UsageEvent.CommonEventData.type, intent.getStringExtra("extra_widget_type"))
            .set(UsageEvent.CommonEventData.method, intent.getStringExtra("extra_widget_tap_type"))
            .set(UsageEvent.CommonEventData.section_id, sectionId)
            .set(UsageEvent.CommonEventData.item_id, itemId)
        // Partner id and URL come from the item only when one is given, and section and item ids
        // are taken from the arguments as passed.
        item?.let {
            usage.set(UsageEvent.CommonEventData.item_partner_id, it.partnerID)
            usage.set(UsageEvent.CommonEventData.url, it.sourceURL)
        }
        usage.submit()
        intent.removeExtra("launch_from")
        intent.removeExtra("extra_widget_type")
        intent.removeExtra("extra_widget_tap_type")
        intent.removeExtra("extra_opened_from_widget")
    }

    /**
     * Every ad with an impression reason is logged. Other ads are sampled: the configured
     * percentage is scaled by 0.01 and compared with Math.random(), so a setting of 25 logs about
     * a quarter of placements, 0 logs almost none, and 100 or more logs all of them.
     */
    @JvmStatic
    fun logAdPlacement(section: Section, adIndex: Int, numberOfResults: Int, lineNumber: Int?, ad: Ad) {
        if (ad.impressionReason != null // always log if there's an impression reason
                || Math.random() <= ConfigLoader.getConfig().AdPlacementUsageEventPercentToLog * 0.01) {
            val logRunnable = AdPlacementLogger(section, adIndex, numberOfResults, lineNumber, ad)
            // The logging itself runs later through FlipboardManager.runInBackground.
            FlipboardManager.runInBackground(logRunnable)
        }
    }

    /**
     * Submits the item-enter event, passing referringSectionId as its navFrom. It then mirrors the
     * view to Firebase Analytics as VIEW_ITEM, with the item id, the source, the title and type
     * when present, and the web view user agent.
     */
    @JvmStatic
    fun logViewItem(currentItem: FeedItem, section: Section?, referringSectionId: String?,
                    webviewUA: String?, pageNum: Int, editPage: Boolean) {
        val usage = createItemEnterEvent(currentItem, section, referringSectionId, pageNum, editPage)
        usage.submit(true)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, currentItem.id)
        bundle.putString(FirebaseAnalytics.Param.SOURCE, referringSectionId)
        if (currentItem.title != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, currentItem.title)
        }
        if (currentItem.type != null) {
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, currentItem.type)
        }
        bundle.putString("webview_user_agent", webviewUA)
        FlipboardManager.instance.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * Builds a viewed event in the item category and adds data about how the view went. success
     * and tap_count are recorded as 1 only when true, time_spent only when positive, and the
     * view_count, promoted and phantom_follow rules match createItemEnterEvent.
     */
    @JvmStatic
    fun logItemViewed(item: FeedItem, section: Section?, pageSuccess: Boolean, flipCount: Int, numPages: Int, time: Long,
                      navFrom: String?, tapped: Boolean, pageNum: Int, editPage: Boolean) {
        val usage = buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.viewed, section, item, null, pageNum)
        if (item.isSection()) {
            usage.set(UsageEvent.CommonEventData.method, item.section?.remoteid)
        }
        if (pageSuccess) {
            usage.set(UsageEvent.CommonEventData.success, 1)
        }
        usage.set(UsageEvent.CommonEventData.flip_count, flipCount)
        usage.set(UsageEvent.CommonEventData.nav_from, navFrom)
        if (time > 0) {
            usage.set(UsageEvent.CommonEventData.time_spent, time)
        }
        // numPages goes into page_num when positive, after buildItemEvent may already have set
        // that key from pageNum.
        if (numPages > 0) {
            usage.set(UsageEvent.CommonEventData.page_num, numPages)
        }
        if (tapped) {
            usage.set(UsageEvent.CommonEventData.tap_count, 1)
        }
        if (editPage || item.isPromoted()) {
            usage.set(UsageEvent.CommonEventData.promoted, true)
        }
        val views = section?.itemViewCount(item)
        if (views != null && views >= 0) {
            usage.set(UsageEvent.CommonEventData.view_count, views)
        }
        if (PhantomFollows.isPhantomFollow(item)) {
            usage.set(UsageEvent.CommonEventData.phantom_follow, true)
        }
        usage.submit(true)
    }

    /**
     * Reports one page and no page number. editPage is true only when tapped is true and bit 1024
     * of number is clear, so number 1024 gives false, while number 0 with a tap gives true.
     */
    @JvmStatic
    fun logItemViewedDefault(item: FeedItem, section: Section?, pageSuccess: Boolean, flipCount: Int,
                             time: Long, navFrom: String?, tapped: Boolean, number: Int) {
        logItemViewed(item = item, section = section, pageSuccess = pageSuccess, flipCount = flipCount, numPages = 1,
            time = time, navFrom = navFrom, tapped = tapped, pageNum = -1, editPage = number and 1024 == 0 && tapped)
    }
}
