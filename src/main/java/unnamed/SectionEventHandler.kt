/*
 * Applies Section.Event values to a SectionPaginator so its groups and ungrouped items follow the
 * section's fetch cycle. flags.value records that a FetchStarted was seen. While it is set, each
 * ItemAdded appends one item and FetchEnded skips the bulk reload. If FetchEnded arrives without
 * it, the paginator takes the section's whole item list at once.
 */
package unnamed

import flipboard.service.FlipboardManager
import android.util.Log
import flipboard.gui.section.SectionPaginator
import flipboard.model.toValidItem
import flipboard.service.Section

class SectionEventHandler<T>(
    val sectionView: SectionPaginator, val flags: ToxicWarningState
) : CheckedConsumer<T> {
    override fun accept(value: T) {
        val event = value as Section.Event
        val log = PaginatorLog.logger
        if (log.isEnabled) {
            // The tag is Logger.TAG alone for the main logger, or TAG plus the logger's name for
            // any other logger.
            Log.d(
                if (log === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                "Got event of type ${event.javaClass.simpleName} for ${sectionView.section.remoteid}"
            )
        }

        when (event) {
            is Section.Event.LoadingRequested -> {
                sectionView.ensureLoadingGroup()
            }
            is Section.Event.FetchStarted -> {
                flags.value = true
                // A fresh fetch drops the no-content group, similar-item inserts and ungrouped
                // items, ensures a loading group and flags ads for setup again. A load-more fetch
                // keeps everything and only ensures the loading group.
                if (!event.isLoadMore) {
                    synchronized(sectionView) {
                        sectionView.setGroups(
                            sectionView.groups - sectionView.noContentGroup
                        )
                        // Preloading starts true only if a regular group or a leading favorite
                        // cover is already present. This disables the duplicate check below and
                        // the favorite-cover step in FetchEnded.
                        sectionView.isPreloading = sectionView.hasRegularGroup() || SectionPaginator.isFavoriteCoverFirst(sectionView.groups)
                        sectionView.similarInserter.insertedItems.clear()
                        sectionView.setUngroupedItems(emptyList())
                        sectionView.ensureLoadingGroup()
                        sectionView.adsNeedInit = true
                    }
                } else {
                    sectionView.ensureLoadingGroup()
                }
            }
            is Section.Event.Ignored, Section.Event.Updated, Section.Event.Changed, is Section.Event.FetchStateChanged, is Section.Event.FetchFailed, is Section.Event.MetadataProcessed -> {
            }
            is Section.Event.ItemAdded -> {
                var hasDupe = false
                // While preloading, the source-URL scan is skipped; otherwise an item whose source
                // URL matches any grouped item is dropped.
                if (!sectionView.isPreloading) {
                    for (i in sectionView.groupedItems) {
                        if (i.hasSameSourceUrl(event.item)) {
                            hasDupe = true
                            break
                        }
                    }
                }
                if (this.flags.value && !sectionView.section.containsItem(event.item) && !hasDupe) {
                    val item = event.item
                    synchronized(sectionView) {
                        // Items that do not convert to a valid item are skipped; a section cover
                        // is also skipped, but only while ads are enabled.
                        if (item.toValidItem() != null && (!sectionView.adsEnabled || !item.isSectionCover())) {
                            val ungroupedItems =
                                sectionView.ungroupedItems + item
                            sectionView.setUngroupedItems(ungroupedItems)
                            sectionView.placeAd()
                            SectionPaginator.refreshPageLimit(sectionView)
                            sectionView.placeFullPageAd()
                        }
                    }
                }
            }
            is Section.Event.PreloadFinished -> {
                sectionView.isPreloading = false
            }
            is Section.Event.FetchEnded -> {
                // This runs when FetchStarted was never seen. A fetch that is not load-more resets
                // groups to just the loading group, and the ungrouped items become the section's
                // complete item list.
                if (!flags.value) {
                    if (!event.isLoadMore) {
                        sectionView.setGroups(listOf(sectionView.loadingGroup))
                        sectionView.adsNeedInit = true
                    }

                    sectionView.setUngroupedItems(sectionView.section.items)
                    if (log.isEnabled) {
                        Log.d(
                            if (log === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                            "Paginating at the end, because we missed the fetch_started"
                        )
                    }
                    SectionPaginator.refreshPageLimit(sectionView)
                }
                if (sectionView.isFlipMode && !SectionPaginator.isFavoriteCoverFirst(sectionView.groups) && !sectionView.isPreloading) {
                    val isEmpty = sectionView.ungroupedItems.isEmpty()
                    synchronized(sectionView) {
                        // A null cover leaves groups as they are; set(0) needs at least one group
                        // to exist.
                        sectionView.createFavoriteCover(!isEmpty)?.let {
                            sectionView.setGroups(sectionView.groups.toMutableList().apply { set(0, it) })
                        }
                    }
                }
                // At end of feed one more page is filled and the loading group removed; otherwise
                // more is fetched for the current page.
                if (sectionView.section.endOfFeed) {
                    sectionView.fillPages(1)
                    if (sectionView.groups.contains(sectionView.loadingGroup)) {
                        sectionView.setGroups(sectionView.groups - sectionView.loadingGroup)
                    }
                } else {
                    sectionView.maybeFetchMore(sectionView.currentPage)
                }
                ActivityFetcher.ActivityIndex.prefetchNeighbors(sectionView.currentPage, sectionView.groups)
                val firstItem = sectionView.section.items.firstOrNull()
                val ci = if (firstItem != null) firstItem.toValidItem() else null
                if (ci != null) {
                    // preselectedShown lets the preselected first item be opened at most once per
                    // paginator, posted via postOnMainThread.
                    if (firstItem!!.preselected && !sectionView.preselectedShown) {
                        val section = sectionView.section
                        sectionView.preselectedShown = true
                        FlipboardManager.instance.postOnMainThread(PurchaseOrSectionTask(ci, sectionView, section, 1))
                    }
                }
            }
            is Section.Event.ReloginRequired -> {
                FlipboardManager.instance.postOnMainThread(DispatchRunnable(2, sectionView, event))
            }
            else -> {
                // Ignored, Updated, Changed, FetchStateChanged, FetchFailed and MetadataProcessed
                // are accepted silently; only an event type not listed above reaches this throw.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
