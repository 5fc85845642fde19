/*
 * Finds or creates a Section for the current user and turns it into an Intent to open it. Most
 * companion factories first look the section up in the current user's list, add a new one only
 * when none is found, and may copy ad and source-section data onto it before wrapping it in a
 * builder. createIntent picks ServiceLoginActivity when the section belongs to a service that
 * needs a login and the user has no account for it. Otherwise it picks SectionActivity with
 * navigation extras. launch only starts whatever createIntent returns.
 */
package flipboard.gui.section

import android.content.Context
import android.content.Intent

import com.flipboard.data.models.ValidSectionLink

import flipboard.activities.FlipboardActivity
import flipboard.activities.SectionActivity
import flipboard.activities.ServiceLoginActivity
import flipboard.model.Ad
import flipboard.model.ContentDrawerListItemSection
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.toValidSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section

import unnamed.UsageEvents

class SectionFragmentBuilder(val section: Section) {
    /**
     * JvmOverloads gives Java callers overloads that drop trailing defaulted arguments from the
     * end; all the work is done in createIntent.
     */
    @JvmOverloads
    fun launch(
        context: Context,
        navFrom: String,
        fromSectionId: String? = null,
        fromItemId: String? = null,
        itemIdToOpen: String? = null,
        intentModifier: ((Intent) -> Unit)? = null
    ) {
        context.startActivity(
            createIntent(
                context,
                navFrom,
                fromSectionId,
                fromItemId,
                itemIdToOpen,
                intentModifier
            )
        )
    }

    /**
     * Both branches key on the section's remote id, and the login branch returns early. So when a
     * login is needed, fromSectionId, fromItemId, itemIdToOpen and intentModifier are all ignored.
     */
    fun createIntent(
        context: Context,
        navFrom: String,
        fromSectionId: String?,
        fromItemId: String?,
        itemIdToOpen: String?,
        intentModifier: ((Intent) -> Unit)?
    ): Intent {
        val remoteid = section.tocSection.remoteid
        // If this is a service that requires login on the client, but the user is not logged in, go to the login activity
        if (FlipboardManager.instance.isServiceSection(remoteid) && FlipboardManager.instance.currentUser.getAccount(remoteid) == null) {
            val intent = Intent(context, ServiceLoginActivity::class.java)
            intent.putExtra("service", remoteid)
            intent.putExtra("extra_usage_login_opened_from", navFrom)
            return intent
        }
        val intent = Intent(context, SectionActivity::class.java)
        intent.putExtra("extra_section_id", remoteid)
        intent.putExtra("extra_nav_from", navFrom)
        intent.putExtra("extra_nav_from_section_id", fromSectionId)
        intent.putExtra("extra_nav_from_item_id", fromItemId)
        intent.putExtra("extra_item_id_to_open", itemIdToOpen)
        // Written as false on every section launch; intentModifier runs afterwards, so a caller
        // can still change it.
        intent.putExtra("should_finish_other_section_activities", false)
        // Only a FlipboardActivity whose launchedByFlipboard is false writes false here; any other
        // context leaves this extra unset.
        if (context is FlipboardActivity && !context.launchedByFlipboard) {
            intent.putExtra("launched_by_flipboard_activity", false)
        }
        // Runs last, so the caller's changes override every extra written above.
        if (intentModifier != null) {
            intentModifier.invoke(intent)
        }
        return intent
    }

    companion object {
        @JvmStatic
        fun fromFeedSectionLink(feedSectionLink: FeedSectionLink): SectionFragmentBuilder {
            // The !! throws a NullPointerException when the link cannot be converted to a
            // ValidSectionLink; no ad or source section is attached.
            return fromValidSectionLink(feedSectionLink.toValidSectionLink()!!, null, null)
        }

        @JvmStatic
        fun fromValidSectionLink(
            validSectionLink: ValidSectionLink,
            ad: Ad?,
            section: Section?
        ): SectionFragmentBuilder {
            val user = FlipboardManager.instance.currentUser
            // Reuses the user's section with the same remote id when one exists; only on a miss is
            // a new Section built from the link fields and registered.
            var linkSection = user.findSection(validSectionLink.remoteId)
            if (linkSection == null) {
                linkSection = Section(
                    validSectionLink.isPrivate,
                    validSectionLink.remoteId,
                    validSectionLink.feedType,
                    validSectionLink.title,
                    validSectionLink.service,
                    null
                )
                user.addSection(linkSection)
            }
            // Ad fields are written even onto a reused section, replacing any earlier ad values.
            if (ad != null) {
                linkSection.adId = ad.ad_id
                linkSection.adType = UsageEvents.getAdType(ad)
                linkSection.adMetricValues = ad.metricValues
            }
            if (section != null) {
                linkSection.sourceSectionId = section.tocSection.remoteid
            }
            return SectionFragmentBuilder(linkSection)
        }

        /**
         * Lookup or creation is left to getOrCreateSection; ad and source data are then applied as
         * in fromValidSectionLink.
         */
        @JvmOverloads
        @JvmStatic
        fun fromSectionId(
            sectionId: String,
            title: String? = null,
            description: String? = null,
            navFrom: String? = "flipboard",
            st: String? = null,
            ad: Ad? = null,
            sourceSection: Section? = null,
            meta: Map<String, Any>? = null
        ): SectionFragmentBuilder {
            val section = FlipboardManager.instance.currentUser.getOrCreateSection(
                sectionId,
                title,
                description,
                navFrom,
                st
            )
            if (ad != null) {
                section.adId = ad.ad_id
                section.adType = UsageEvents.getAdType(ad)
                section.adMetricValues = ad.metricValues
            }
            if (sourceSection != null) {
                section.sourceSectionId = sourceSection.tocSection.remoteid
            }
            // Assigned every time, so a null meta clears serverProperties on a reused section.
            section.serverProperties = meta
            return SectionFragmentBuilder(section)
        }

        @JvmStatic
        fun fromFeedItems(
            remoteid: String,
            title: String?,
            description: String?,
            itemMetrics: List<FeedItem>?,
            items: List<FeedItem>
        ): SectionFragmentBuilder {
            // If the section already exists, the given items, metrics and flags are ignored; only
            // a newly built section gets them, along with endOfFeed and isPreloaded.
            val section = FlipboardManager.instance.currentUser.findSection(remoteid) ?: Section(false, remoteid, title, description, null, null).apply {
                replaceItems(items)
                endOfFeed = true
                isPreloaded = true
                if (itemMetrics != null) {
                    this.itemMetrics = itemMetrics
                }
            }
            val user = FlipboardManager.instance.currentUser
            // Repeats the lookup so that only a newly built section is added; a found one is
            // already in the user's list.
            if (user.findSection(section.tocSection.remoteid) == null) {
                user.addSection(section)
            }
            return SectionFragmentBuilder(section)
        }

        @JvmStatic
        fun fromDrawerItem(drawerItem: ContentDrawerListItemSection): SectionFragmentBuilder {
            val user = FlipboardManager.instance.currentUser
            // The drawer item's remoteid is converted with toString for the lookup;
            // Section(drawerItem) is built only on a miss.
            var section = user.findSection(drawerItem.remoteid.toString())
            if (section == null) {
                section = Section(drawerItem)
                user.addSection(section)
            }
            return SectionFragmentBuilder(section)
        }
    }
}
