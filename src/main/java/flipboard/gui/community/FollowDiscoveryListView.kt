/*
 * Shows a header followed by up to ten topic rows stacked vertically, keeping only the rows that
 * fit the height. onFinishInflate creates ten hidden TopicView children once, so showTopics must
 * come after inflation. showTopics filters the group's items, records them in itemsById, binds
 * them to views and makes those views visible. onMeasure measures the header, then keeps each
 * visible topic that still fits the remaining height, hiding the rest and logging each shown item
 * once by removing it from itemsById. onLayout stacks the header and the topics from the top.
 */
package flipboard.gui.community

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.GroupSectionLink
import unnamed.Logger
import unnamed.LoggerHolder
import unnamed.SectionUsageTracker
import unnamed.FeedSectionItem
import unnamed.TopicView
import unnamed.bindDimen
import unnamed.bindView
import unnamed.nullIfEmpty

class FollowDiscoveryListView(context: Context, attrs: AttributeSet): ActionBarBase(context, attrs) {
    private val headerContainer by bindView<View>(R.id.follow_discovery_list_header)
    private val topicViews = ArrayList<TopicView>()
    private val childViewMargin by bindDimen(R.dimen.spacing_48)
    private val space by bindDimen(R.dimen.spacing_16)

    var sectionViewUsageTracker: SectionUsageTracker? = null
    var maxHeight: Int? = null

    private var section: Section? = null
    /**
     * Insertion-ordered map keyed by item id; a duplicate id overwrites the earlier entry, and an
     * entry is removed the first time its item fits in onMeasure.
     */
    private val itemsById = LinkedHashMap<String, FeedSectionItem<FeedItem>>()


    override fun onFinishInflate() {
        super.onFinishInflate()
        // A fixed number of topic views is created once
        for (i in 1..10) {
            val view = TopicView(context)
            topicViews += view
            addView(view)
            // Only the first topic gets childViewMargin as its top margin, which sets it apart
            // from the header; every later topic gets space.
            val margin = if (i == 1) childViewMargin else space
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin)
            view.layoutParams = layoutParams
            view.visibility = View.GONE
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val y = paddingTop
        val x = paddingLeft
        val right = r - l - paddingRight

        // Each child is placed at the running offset, which then grows by the height
        // placeAndGetHeight returns.
        var offset = y + headerContainer.placeAndGetHeight(y, x, right, Gravity.CENTER)
        topicViews.forEach {
            offset += it.placeAndGetHeight(offset, x, right, Gravity.CENTER)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxHeight = this.maxHeight
        val viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // Example: with maxHeight 600, an AT_MOST or EXACTLY spec of 800 gives 600, an UNSPECIFIED
        // spec gives 600, and with no maxHeight the spec size is used as is.
        val viewHeightFull =  if (maxHeight != null) {
            // The height is capped at maxHeight when one is set
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) maxHeight
            else minOf(maxHeight, View.MeasureSpec.getSize(heightMeasureSpec))
        } else {
            View.MeasureSpec.getSize(heightMeasureSpec)
        }
        val availableHeight = viewHeightFull - paddingTop - paddingBottom

        measureChildView(headerContainer, widthMeasureSpec, heightMeasureSpec)
        val headerHeight = if (headerContainer.visibility != View.GONE) {
            val headerParams = headerContainer.layoutParams as ViewGroup.MarginLayoutParams
            headerContainer.measuredHeight + headerParams.topMargin + headerParams.bottomMargin
        } else {
            0
        }
        var heightRemaining = availableHeight - headerHeight

        topicViews.forEach { child ->
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            // height of the child including its margins
            val childHeight = if (child.visibility != View.GONE) {
                val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
                child.measuredHeight + childParams.topMargin + childParams.bottomMargin
            } else {
                0
            }

            // Each child is checked on its own, so a shorter topic after one that didn't fit can
            // still be shown. Example: with 300 remaining and heights of 120, 120 and 120, the
            // first two fit (60 left) and the third is hidden until the next showTopics.
            if (child.visibility == View.VISIBLE && heightRemaining >= childHeight) {
                heightRemaining -= childHeight
                val item = child.item
                // remove returns non-null only for the first fit after showTopics stored the item,
                // so each item is logged at most once per showTopics call.
                if (item != null && itemsById.remove(item.id) != null) {
                    val log = LoggerHolder.log
                    if (log.isEnabled) {
                        val tag = if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
                        Log.d(tag, "Showing [${item.title}] in initial list")
                    }
                }
            } else {
                child.visibility = View.GONE
            }
        }

        setMeasuredDimension(viewWidth, viewHeightFull)
    }

    fun showTopics(section: Section, group: GroupSectionLink<FeedItem>) {
        this.section = section
        // Items that aren't FeedSectionItem are dropped.
        val items = group.items.mapNotNull { it as? FeedSectionItem<FeedItem> }
        // Keeps items whose section the current user doesn't have, or has and isn't hidden; when
        // nullIfEmpty yields null, the unfiltered items are used instead.
        val itemsSubset = items .filter {
            val section = FlipboardManager.instance.currentUser.findSection(it.sectionLink.sectionId)
            section == null || !section.isHidden()
        }.nullIfEmpty() ?: items

        // All views are hidden first, so views bound by an earlier call don't stay visible.
        topicViews.forEach { it.visibility = View.GONE }
        if (itemsSubset.isNotEmpty()) {
            val log = LoggerHolder.log
            if (log.isEnabled) {
                val tag = if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
                Log.d(tag, "${itemsSubset.size} topics to show: ${itemsSubset.map { "[${it.title}]" }}\n" +
                        "Original list (${items.size}): ${items.map { "[${it.title}]" }}")
            }
            // itemsById is never cleared here, so ids from earlier calls that were never shown
            // stay in it.
            itemsSubset.forEach {
                itemsById.put(it.id, it)
            }
            // zip stops at the shorter list, so at most ten topics are bound; views from an
            // earlier call that aren't bound here stay hidden.
            itemsSubset.zip(topicViews).forEach {
                val (item, view) = it
                view.visibility = View.VISIBLE
                view.bind(item, section)
                // The callback reads this.section when the follow happens, so it uses the section
                // from the latest showTopics call. It returns true only when that section is
                // followed and the tracker reports true.
                view.setOnFollow {
                    val currentSection = this.section
                    currentSection != null && currentSection.isFollowed() &&
                            sectionViewUsageTracker?.trackFollowClick(currentSection, "discovery") == true
                }
            }
        } else {
            val log = LoggerHolder.log
            if (log.isEnabled) {
                val tag = if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
                Log.d(tag, "No topics to show\nOriginal list (${items.size}): ${items.map { "[${it.title}]" }}")
            }
        }
    }
}
