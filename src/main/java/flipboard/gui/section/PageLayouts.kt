/*
 * Picks a page template for each page of a section's feed items by scoring candidate templates and
 * keeping the best one. layoutPage is the entry point: it handles empty input, a forced template,
 * numbered sections and album or cover items, and otherwise calls layoutGroup. layoutGroup scores
 * each template that fits, penalizes types shared with recent pages and looks one page ahead by
 * calling itself. layoutPage then numbers the page and flattens list items into the items it
 * returns. createFranchiseGroups feeds a group's items through layoutPage until none remain,
 * unless a preferred layout style takes them all at once.
 */
package flipboard.gui.section

import android.content.res.Resources
import android.content.res.Configuration
import android.util.Log
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.SectionPageTemplate
import flipboard.model.SidebarGroup
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.CrashReporter
import unnamed.FranchiseMeta
import unnamed.LazyValue
import unnamed.Logger
import unnamed.PageTemplates

/** Layout utility code. This tries to pick layouts for items so that each page looks nice. */
object PageLayouts {

    /**
     * Gates all debug output below; each log call first checks isEnabled.
     */
    val logger = Logger("templates")

    // Single-item template, also used as the fallback layout
    val defaultTemplate = PageTemplates.default

    /** Template for numbered sections: the default one on phones, otherwise chosen by screen size. */
    val numberedTemplate: SectionPageTemplate = if (FlipboardManager.instance.isPhone()) {
        defaultTemplate
    } else if (FlipboardManager.instance.appResources.getBoolean(R.bool.is_tablet_large)) {
        PageTemplates.numberedLarge
    } else {
        PageTemplates.numbered
    }

    /**
     * When set and the page has at least numberOfItems items, layoutPage uses this template and
     * skips all scoring and numbering.
     */
    var forcedTemplate: SectionPageTemplate? = null
    /**
     * Resources are captured when the object initializes, but the dimension is only read on first
     * use of value.
     */
    val actionBarHeight: LazyValue<Int> = FlipboardManager.instance.appResources.let { resources ->
        LazyValue {
            resources.getDimensionPixelSize(R.dimen.action_bar_height)
        }
    }

    /**
     * Builds a page from a new item of type image that has the section's service and no other
     * data, placed with the default template and the given ad.
     */
    fun createImageGroup(section: Section, placedAd: PaginatorAdManager.PlacedAd?): Group {
        val img = FeedItem()
        img.type = "image"
        img.service = section.service
        return Group(section, defaultTemplate, img, placedAd)
    }

    fun layoutGroup(
        section: Section,
        items: List<FeedItem>,
        groups: List<Group>,
        sidebarGroups: ArrayList<SidebarGroup>,
        scrollableWidth: Int,
        scrollableHeight: Int,
        isPortrait: Boolean,
        maxLookahead: Int,
        allowCover: Boolean
    ): Group? {
        // The activity service and three listed services only ever get the single-item default
        // template, so no scoring choice is made for them.
        val isMailBox = section.service == "activity"
        val isGifPost = section.service == "bluesky" || section.service == "pixelfed" || section.service == "mastodon"
        val list = if (isMailBox || isGifPost) {
            listOf(defaultTemplate)
        } else {
            val isNyTimes = section.partnerId == "nytimes" || section.partnerId == "ft"
            val disableSingleItem = isNyTimes && FlipboardManager.instance.isTablet()
            // On the first page (groups empty) only templates allowed as a first page are kept;
            // for the two listed partner ids on a tablet the default template is dropped.
            FlipboardManager.instance.sectionPageTemplates.value.filter {
                !groups.isEmpty() || it.isAllowedAsFirstPage(isNyTimes)
            }.filter {
                !disableSingleItem || it !== defaultTemplate
            }
        }

        var bestGroup: Group? = null
        val pageNumber = groups.size
        // Takes the first sidebar group whose page index has been reached by this page
        // (groups.size), that is shown inline, and that has items or is an edu module.
        val sidebarGroup = sidebarGroups.firstOrNull {
            val pageboxHints: SidebarGroup.RenderHints? = it.pageboxHints
            pageboxHints != null && pageboxHints.pageIndex <= pageNumber && it.showInline && (it.hasItems() || SidebarGroup.RenderHints.EDU_MODULES.contains(pageboxHints.type))
        }
        val isEduModule = sidebarGroup?.pageboxHints?.let { SidebarGroup.RenderHints.EDU_MODULES.contains(it.type) } ?: false
        // An edu module fills the page by itself, so template scoring is skipped.
        if (sidebarGroup != null && isEduModule) {
            val group = Group(section, sidebarGroup)
            bestGroup = group
        } else {

            /* Penalty for sharing an item type with one of the most recent pages; the first entry is for the previous page. */
            val weight = if (FlipboardManager.instance.isTablet()) {
                intArrayOf(500, 100, 120, 400, 10)
            } else {
                intArrayOf(50, 15, 5, 5)
            }

            for (template in list) {
                // Templates that need more items than remain are skipped.
                if (template.numberOfItems <= items.size) {
                    if (template.maxFrequency > 0.0f) {
                        // For example, maxFrequency 0.25 gives 4 and 0.3 gives ceil(3.33) = 4.
                        val numberOfTemplateRepeats = Math.ceil((1.0f / template.maxFrequency).toDouble()).toInt()
                        val maxSearch = Math.min(numberOfTemplateRepeats, groups.size - 1)
                        // Checks the last maxSearch - 1 pages: with 10 pages and 4 repeats the
                        // range is 9 downTo 7; with 2 or fewer pages the range is empty.
                        val recentlyUsedTemplates = (groups.size - 1 downTo groups.size - maxSearch + 1).map { groups[it] }
                        if (recentlyUsedTemplates.isNotEmpty() && recentlyUsedTemplates.any { it.template === template }) {
                            if (logger.isEnabled) {
                                Log.d(logTag(), "Can't try " + template.name + ", it was excluded because it was overused")
                            }
                            continue
                        }
                    }

                    val group = Group(section, template, items, sidebarGroup, isPortrait, scrollableWidth, scrollableHeight, allowCover)
                    if (logger.isEnabled) {
                        Log.d(logTag(), "Trying " + template.name + " with " + items.size + " items left. Initial score is " + group.score)
                    }

                    /* The defaultTemplate gets a bonus based on the caption length of its item. */
                    val captionLengthWeight = 100
                    // On phones a default-template page gains caption length times 100, so an
                    // 80-character caption adds 8000.
                    if (FlipboardManager.instance.isPhone() && group.template == defaultTemplate) {
                        val hasCaption = group.items.firstOrNull()?.getCaptionText() != null
                        if (hasCaption) {
                            val averageChars = group.items.firstOrNull()?.getCaptionText()?.length ?: 0
                            group.score += averageChars * captionLengthWeight
                        }
                    }

                    // Walks back from the newest page; offset 1 is the previous page. The loop
                    // stops when offset reaches weight.size, so only pages up to weight.size - 1
                    // back are compared.
                    for (indexOfOtherGroup in groups.indices.reversed()) {
                        val otherGroup = groups[indexOfOtherGroup]
                        val offset = groups.size - indexOfOtherGroup
                        if (offset == weight.size) {
                            break
                        }
                        // Each matching type pair costs weight[offset - 1] / types.size; on a
                        // phone, a three-type template matching one type two pages back loses 15 /
                        // 3 = 5.
                        for (t in template.types) {
                            for (t2 in otherGroup.template.types) {
                                if (t == t2) {
                                    group.score = group.score - weight[offset - 1] / template.types.size
                                }
                            }
                        }
                    }

                    // layoutPage passes 1, so the nested call gets 0 and does not recurse further;
                    // the next page's score is added to this one.
                    if (maxLookahead > 0) {
                        if (logger.isEnabled) Log.d(logTag(), "Score for " + template.name + " without looking ahead: " + group.score)
                        /* Look ahead. See if adding this template will cause a good or bad next page. */
                        val newItems = ArrayList(items)
                        newItems.removeAll(group.items)
                        val newGroups = ArrayList<Group>(groups.size + 1)
                        newGroups.addAll(groups)
                        newGroups.add(group)
                        val newPageboxes = ArrayList(sidebarGroups)
                        if (group.pagebox != null) {
                            newPageboxes.remove(group.pagebox)
                        }
                        if (logger.isEnabled) Log.d(logTag(), "Looking ahead $maxLookahead pages")
                        val nextPage = layoutGroup(section, newItems, newGroups, newPageboxes, scrollableWidth, scrollableHeight, isPortrait, maxLookahead - 1, allowCover)
                        if (nextPage != null) {
                            group.score += nextPage.score
                            if (logger.isEnabled) Log.d(logTag(), "Score for " + template.name + " after looking ahead: " + group.score)
                        } else {
                            if (logger.isEnabled) Log.d(logTag(), "Nothing to look ahead to for " + template.name)
                        }
                    }

                    // Strict comparison keeps the earlier template in list order when scores tie.
                    if (bestGroup == null || bestGroup.score < group.score) {
                        bestGroup = group
                    }
                } else if (logger.isEnabled) {
                    Log.d(logTag(), "Can't try " + template.name + ", not enough items")
                }
            }
        }

        // The matched sidebar group is removed from the caller's list even when no group is
        // returned, so later calls with this list no longer find it.
        sidebarGroup?.let { sidebarGroups.remove(it) }
        return bestGroup
    }

    fun layoutPage(section: Section, items: List<FeedItem>, groups: List<Group>, pageBoxes: ArrayList<SidebarGroup>, scrollableWidth: Int, scrollableHeight: Int, allowCover: Boolean): Pair<Group?, List<FeedItem>> {
        // Empty input yields no page and no items.
        if (items.isEmpty()) {
            if (items.isNotEmpty()) {
                CrashReporter.report("There are ${items.size} non-brand safe items. Section EOF: ${section.endOfFeed}. There are ${groups.size} pages.", IllegalStateException("Brand safety checks caused potential section loading issue"))
            }
            return Pair(null, emptyList())
        }

        val actionBarHeight = actionBarHeight.value
        // Templates are sized against the height left after the action bar.
        val scrollableAreaHeight = scrollableHeight - actionBarHeight
        val isPortrait = FlipboardManager.instance.appResources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        val forcedTemplate = forcedTemplate
        if (forcedTemplate != null && forcedTemplate.numberOfItems <= items.size) {
            val page = Group(section, forcedTemplate, items, null, isPortrait, scrollableWidth, scrollableAreaHeight, allowCover)
            return Pair(page, flattenItems(page))
        }

        var page: Group? = null
        if (section.meta.numbered) {
            page = Group(section, numberedTemplate, items, null, isPortrait, scrollableWidth, scrollableAreaHeight, allowCover)
        } else {
            val item = items[0]
            // An album or section cover as the first item always gets a page of its own with the
            // default template.
            if (item.isAlbum || item.isSectionCover()) {
                page = Group(section, defaultTemplate, item, Group.PageType.REGULAR)
            }
            if (page == null) {
                page = layoutGroup(section, items, groups, pageBoxes, scrollableWidth, scrollableAreaHeight, isPortrait, 1, allowCover)
            }
        }
        // Finds the newest earlier page with a display number and continues after its last item.
        // For example, a previous page starting at 1 with 3 items gives 2 + 1 = 3, so this page
        // starts at 4. If no earlier page is numbered, it starts at 1.
        if (page != null) {
            var firstItemIndex = 0
            val iter = groups.listIterator(groups.size)
            while (iter.hasPrevious() && firstItemIndex == 0) {
                val g = iter.previous()
                val startNumber = g.firstItemDisplayNumber
                if (startNumber > 0) {
                    firstItemIndex = g.items.run { if (size > 0) size - 1 else 0 } + startNumber
                }
            }
            page.firstItemDisplayNumber = firstItemIndex + 1
        }

        // If layoutGroup found nothing, the first item alone gets the default template.
        val group: Group = page ?: run {
            val announcement = Group(section, defaultTemplate, items.first(), Group.PageType.REGULAR)
            announcement
        }

        val pageItems = flattenItems(group)

        if (logger.isEnabled) {
            val metrics = Resources.getSystem().displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // Debug only: rescoring each item against its template area, using the full display
            // size.
            val areas = group.template.getAreas(isPortrait)
            if (logger.isEnabled) Log.d(logTag(), "template: " + group.template.name + " - " + group.template.description)
            for (i in 0 until group.items.size) {
                val sb = StringBuilder()
                val item = group.items[i]
                val area = areas[i]

                val score = Group.Companion.scoreItem(width, height, area, section, item, isPortrait)
                if (logger.isEnabled) Log.d(logTag(), "item score: " + item.hashCode() + ", " + score + ", " + item.type + ", " + item.id + ", " + item.title + ", " + sb)
            }
            if (logger.isEnabled) Log.d(logTag(), "group score: " + group.score)
        }
        return Pair(group, pageItems)
    }

    /**
     * Each list-type item is replaced by its referredByItems in order; a list with null
     * referredByItems adds nothing. All other items are copied as is.
     */
    fun flattenItems(group: Group): ArrayList<FeedItem> {
        val output = ArrayList<FeedItem>()
        group.items.forEach { item ->
            if (item.isType("list")) {
                val items = item.referredByItems
                if (items != null) {
                    output.addAll(items)
                }
            } else {
                output.add(item)
            }
        }
        return output
    }

    fun createFranchiseGroups(section: Section, franchiseItem: FeedItem, masterGroups: List<Group>, maxWidth: Int, maxHeight: Int): ArrayList<Group> {
        val output = ArrayList<Group>()
        // Hidden items are left out, but every item, hidden or not, gets this franchise item as
        // its parentGroup.
        val remainingItems = ArrayList<FeedItem>(franchiseItem.items?.size ?: 0)
        if (franchiseItem.items != null) {
            for (item in franchiseItem.items!!) {
                if (!FlipboardManager.instance.currentUser.isItemHidden(item)) {
                    // In a "likes" group on a profile section owned by the item's user, an
                    // activity item is replaced by the item it refers to, or kept when refersTo is
                    // null.
                    remainingItems += if (franchiseItem.groupType == "likes" && item.isActivityItem && section.isProfile() && section.isOwnedBy(item.userid)) {
                        val id = if (item.isActivityItem) item.refersTo else item
                        id ?: item
                    } else {
                        item
                    }
                }
                item.parentGroup = franchiseItem
            }
        }
        var i = 0
        // Each pass must shrink remainingItems, or the loop does not end.
        while (remainingItems.isNotEmpty()) {
            var g: Group? = null
            // The preferred styles apply only when enough items remain for that template, and
            // equalStack also requires that all of them are videos.
            val allVideos = franchiseItem.groupRenderHints?.preferredLayoutStyle == "equalStack" && remainingItems.size >= PageTemplates.equalStack.numberOfItems && remainingItems.all { it.isVideo }
            val preferredThreeUp = franchiseItem.groupRenderHints?.preferredLayoutStyle == "threeUpCover" && remainingItems.size >= PageTemplates.threeUpCover.numberOfItems
            val preferredFourUp = franchiseItem.groupRenderHints?.preferredLayoutStyle == "fourUpGrid" && remainingItems.size >= PageTemplates.fourUpGrid.numberOfItems

            when {
                // Each preferred style builds one group from all remaining items and then clears
                // the list, so the loop ends after it.
                allVideos -> {
                    g = Group(section, PageTemplates.equalStack, remainingItems, null, true, maxWidth, maxHeight, true)
                    remainingItems.clear()
                }
                preferredThreeUp -> {
                    g = Group(section, PageTemplates.threeUpCover, remainingItems, null, true, maxWidth, maxHeight, true)
                    remainingItems.clear()
                }
                preferredFourUp -> {
                    g = Group(section, PageTemplates.fourUpGrid, remainingItems, null, true, maxWidth, maxHeight, true)
                    remainingItems.clear()
                }
                else -> {
                    // Both the flattened page items and the group's own items are removed, so list
                    // items and their expansions both leave the remaining list.
                    val (first, second) = layoutPage(section, remainingItems, masterGroups, ArrayList(), maxWidth, maxHeight, true)
                    g = first
                    remainingItems.removeAll(second)
                    g?.let { remainingItems.removeAll(it.items) }
                }
            }

            if (g != null) {
                val meta = FranchiseMeta(franchiseItem)
                meta.title = franchiseItem.title
                val s = franchiseItem.detailSectionLink
                if (s != null) {
                    meta.remoteId = s.remoteid
                    meta.detailTitle = s.title
                }
                // Indexes count from 0 in output order; count is filled in after the loop once the
                // total is known, so 3 groups get indexes 0, 1, 2 and count 3.
                meta.index = i++
                g.franchiseMeta = meta
                g.openMeasurementVerification = franchiseItem.adHolder?.ad?.vendor_verification_scripts
                output.add(g)
            }
        }

        output.forEach {
            it.franchiseMeta?.count = output.size
        }
        return output
    }

    /**
     * The main logger uses the bare tag; any other logger gets its name appended after a colon.
     */
    private fun logTag(): String = if (logger === Logger.main) Logger.TAG else Logger.TAG + ": " + logger.name

}
