/*
 * Tablet table-of-contents grid that lists the current user's sections in three columns. The
 * adapter reads the user's section list on every count and bind and keeps no copy, so it must be
 * told whenever that list changes. The event-bus subscription in init does that on the main
 * thread. Each tile opens its section with "toc" as the launch source.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.home.TabletTocActivity
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The sections grid of the tablet table of contents: a [TocGridTile] for each of the user's sections, kept in step
 * with the user's section changes; a tap opens the section.
 */
class TocSectionsPresenter(
    val activity: FlipboardActivity,
    val tocActivityCallbacks: TabletTocActivity.Callbacks,
    timeWidgetEnabled: Boolean,
    showUnreadIndicators: Boolean,
) {
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // A live read, so the count and the binds agree only if notifyDataSetChanged follows each
        // change to the list.
        override fun getItemCount() = FlipboardManager.instance.currentUser.sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TocGridTile(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                placeholderResId = R.drawable.light_gray_box
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val section = FlipboardManager.instance.currentUser.sections[position]
            (holder.itemView as TocGridTile).section = section
            // The listener is set again on each bind, so a recycled tile opens the section it
            // shows now.
            holder.itemView.setOnClickListener { SectionFragmentBuilder(section).launch(activity, "toc") }
        }
    }

    /**
     * Declared before init because init subscribes with contentView and property initializers run
     * from top to bottom.
     */
    val contentView: View = RecyclerView(activity).apply {
        layoutManager = GridLayoutManager(activity, 3)
        adapter = this@TocSectionsPresenter.adapter
    }

    init {
        // Every sections-changed event rebinds the whole grid; bindToView ties the subscription to
        // contentView.
        AppUser.eventBus.subject
            .filter { it is SectionsChangedEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .bindToView(contentView)
            .subscribe { adapter.notifyDataSetChanged() }
    }

    /** Reloads every section of the user. */
    fun refresh() {
        FeedUpdater.refreshSections(FlipboardManager.instance.currentUser.sections, false, true)
    }
}
