/*
 * Shows a bottom sheet that lists the user's home section, then the favorite sections, then any
 * hidden sections under a header, and lets the user reorder, remove or re-add them. The list and
 * the count label are rebuilt by refreshItems, which is fed both by the first load started in init
 * and by later FavoritesLoaded events. ReorderAdapter draws the `items` list and receives drag
 * callbacks from the ItemTouchHelper: rows move locally during the drag, and the server is told
 * only when the drag finishes. show() must run before anything touches `dialog`. Passing a
 * callback turns off dragging and personalizing, and it makes a successful removal close the
 * sheet.
 */
package flipboard.gui.board

import flipboard.activities.FlipboardActivity
import unnamed.LoggingObserver
import unnamed.ImageLoader
import unnamed.findActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.core.R
import flipboard.gui.board.FavoritesReorderItem.BoardItem
import flipboard.gui.board.FavoritesReorderItem.HeaderItem
import flipboard.io.FavoritesEvent
import flipboard.io.FavoritesManager
import flipboard.io.FavoritesRefetchMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.model.FeedItem
import flipboard.model.Image
import flipboard.service.Section
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.ConfirmDialogFragment
import unnamed.ConfigLoader
import unnamed.FavoritesReorderItemView
import unnamed.FavoritesResult
import unnamed.LifecycleBinder
import unnamed.ProgressDialogFragment
import unnamed.ReorderTouchCallback
import unnamed.UsageEvents
import unnamed.submitLoadingRequest
import android.view.MotionEvent
import java.util.LinkedHashSet

class FavoritesReorderSheet(
    val activity: FlipboardActivity,
    val methodEventData: UsageEvent.MethodEventData,
    val onFavoritesChanged: (() -> Unit)?
) {
    var isReordering: Boolean = false
    /**
     * Assigned only in show(); reading it earlier throws. RemoveSuccessListener dismisses it when
     * a callback was given.
     */
    lateinit var dialog: BottomSheetDialog
    val rootView: View = LayoutInflater.from(activity)
        .inflate(R.layout.favorites_reorder_view, null)
    val countView = rootView.findViewById<TextView>(R.id.favorites_reorder_count)
    /**
     * Backing list for the adapter, so adapter positions are indexes into it. Its order is the
     * home row, then favorites, then an optional header and the hidden rows.
     */
    val items = ArrayList<FavoritesReorderItem>()
    val adapter = ReorderAdapter()
    /**
     * Remote ids of hidden sections whose display event has already been sent. The set is never
     * cleared, so each one is logged at most once per sheet, even across rebinds and refreshes.
     */
    val shownHiddenRemoteIds = LinkedHashSet<String>()
    /**
     * Fixed at construction. When true, no row can be dragged, the handle and personalize controls
     * are hidden, and a successful removal closes the sheet.
     */
    val hasCallback: Boolean = onFavoritesChanged != null
    /**
     * Assigned at the end of init, and used by each row's handle touch listener to start a drag.
     */
    val itemTouchHelper: ItemTouchHelper

    init {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.favorites_reorder_recycler_view)
        recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // Keeps the sheet in step with favorites changes made elsewhere. Only FavoritesLoaded
        // events rebuild the list; other events pass through unused.
        LifecycleBinder.bindToView(FavoritesManager.events.subject, rootView)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { event ->
                if (event is FavoritesEvent.FavoritesLoaded) {
                    val sections = event.result
                    refreshItems(sections.favorites, sections.hidden)
                }
            }
            .subscribe(LoggingObserver<FavoritesEvent>())
        // Initial load runs on the io scheduler and is delivered on the main thread, so items and
        // the adapter are only touched from the main thread.
        FavoritesManager.loadFavorites().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<FavoritesResult>() {
            // The error is only printed, so the list keeps whatever it last held, which is empty
            // if no load has succeeded yet.
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(sections: FavoritesResult) {
                refreshItems(sections.favorites, sections.hidden)
            }
        })
        val callback = ReorderTouchCallback(adapter, false)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Serves `items` to the RecyclerView and acts as the ReorderTouchCallback listener for the
     * drag and move callbacks.
     */
    inner class ReorderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ReorderTouchCallback.Listener {
        /**
         * Header rows are never draggable. Item rows depend on the flag that onBindViewHolder sets
         * on each bind.
         */
        override fun canDrag(holder: RecyclerView.ViewHolder): Boolean {
            return holder is ItemHolder && holder.reorderable
        }

        /**
         * A progress dialog stays up while the move is sent with the stored favorites version, and
         * the favorites are then refetched through FavoritesRefetchMapper. If the row is dropped
         * where it started, both indexes are equal and the request is still sent.
         */
        override fun onDragFinished(
            fromPosition: Int,
            fromHolder: RecyclerView.ViewHolder,
            toPosition: Int,
            toHolder: RecyclerView.ViewHolder
        ) {
            val progressDialog = ProgressDialogFragment()
            progressDialog.setMessage(R.string.reordering_process)
            progressDialog.show(activity, "reordering")
            isReordering = true
            // The server only knows the reorderable sections, so adapter positions are mapped to indexes among them
            val movableItems: List<FavoritesReorderItem> = items.filterIsInstance<BoardItem>()
                .filter { !it.section.meta.dynamicFeed && !it.section.isPinned() }
            // The list was already reordered by onMove, so the dragged row now sits at toPosition and
            // its old index is taken from the order before the drag. Example: items [home, A, pinned P, B] gives movable [A, B], so a
            // drag from position 3 to 1 sends indexes 1 to 0.
            val draggedItem = items[toPosition]
            // Works on a copy so that `items` keeps its new order. Doing removeAt(toPosition) and
            // then add(fromPosition) undoes the net effect of all the onMove steps, because a
            // chain of single-row moves adds up to one move.
            val fromIndex = ArrayList(items).apply { add(fromPosition, removeAt(toPosition)) }
                .filter { it in movableItems }.indexOf(draggedItem)
            val toIndex = movableItems.indexOf(draggedItem)
            val reorderRequest = FlipboardManager.instance.apiClient.getService()
                .moveCarouselFavorite(FavoritesManager.storedVersion(), fromIndex, toIndex)
            val ioScheduler = Schedulers.io()
            // Every emission of the move request is mapped through the refetch with no limit on
            // concurrency.
            val reloaded = reorderRequest.subscribeOn(ioScheduler).flatMap(FavoritesRefetchMapper, Int.MAX_VALUE)
            val observed = reloaded.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread())
            // doFinally dismisses the progress dialog on success, on error and on disposal alike.
            // ReorderErrorListener handles only the failure path.
            LifecycleBinder.bindToActivity(observed.doFinally { progressDialog.dismissAllowingStateLoss() }, activity)
                .subscribe(ReorderErrorListener(this@FavoritesReorderSheet))
        }

        /**
         * Swipes are ignored, so no row can be swiped away.
         */
        override fun onSwiped(position: Int) {}

        /**
         * Called again and again while a drag is in progress; each call moves one row in `items`
         * and in the view. Example: [home, A, B, C] moved from 1 to 3 becomes [home, B, C, A].
         */
        override fun onMove(holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
            val from = holder.adapterPosition
            val to = target.adapterPosition
            items.add(to, items.removeAt(from))
            notifyItemMoved(from, to)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Types 2 and 3 both create an ItemHolder. Keeping them apart means selected rows and
         * hidden rows are recycled only into their own kind.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = items[position]) {
                is HeaderItem -> 1
                is BoardItem -> if (item.isSelected) 2 else 3
            }
        }

        /**
         * A holder and item pair that does not match falls through both branches and binds
         * nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when {
                holder is ItemHolder && item is BoardItem -> {
                    val section = item.section
                    val isSelected = item.isSelected
                    val view = holder.reorderItemView
                    val remoteId = section.tocSection.remoteid
                    // Only hidden rows send the display event, and only the first time each remote
                    // id is seen.
                    if (!isSelected && !shownHiddenRemoteIds.contains(remoteId)) {
                        shownHiddenRemoteIds.add(remoteId)
                        val event = UsageEvents.createSectionEvent(UsageEvent.EventCategory.general, UsageEvent.EventAction.display_item, section)
                        event.set(
                            UsageEvent.CommonEventData.type,
                            UsageEvent.EventDataType.dynamic_home_feed_hidden_section_viewed
                        )
                        event.submit()
                    }
                    // True only for a selected row that is neither pinned nor a dynamic feed, and
                    // only when no callback was given. Example: a selected pinned section gives
                    // false.
                    holder.reorderable = !(section.isPinned() || section.meta.dynamicFeed || !isSelected || hasCallback)
                    view.removeButton.visibility = if (section.isPinned()) View.GONE else View.VISIBLE
                    // Shown when the row can be dragged. Gone when a callback was given, so it
                    // takes no space. Otherwise invisible, so the space is kept and the rows stay
                    // aligned.
                    view.reorderHandleView.visibility = when {
                        holder.reorderable -> View.VISIBLE
                        hasCallback -> View.GONE
                        else -> View.INVISIBLE
                    }
                    // The title icon and the personalize button use the same condition, so they
                    // appear and disappear together.
                    view.titleIconView.visibility = if (section.isCustomizable() && !section.isPersonalizationDisabled() && !hasCallback) View.VISIBLE else View.GONE
                    view.personalizeButton.visibility = if (section.isCustomizable() && !section.isPersonalizationDisabled() && !hasCallback) View.VISIBLE else View.GONE
                    if (isSelected) {
                        view.removeButton.setImageResource(R.drawable.dismiss)
                    } else {
                        view.removeButton.setImageResource(R.drawable.reorder_add)
                    }
                    view.titleTextView.text = section.title
                    val feedItem: FeedItem? = section.coverItem
                    val image: Image? = feedItem?.availableImage
                    // A section with no cover image falls back to the configured default magazine
                    // image URL.
                    if (image != null) {
                        with(ImageLoader.with(activity)) {
                            load(image)
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            into(view.itemImageView)
                        }
                    } else {
                        with(ImageLoader.with(activity)) {
                            url = ConfigLoader.getConfig().DefaultMagazineImageURLString
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            into(view.itemImageView)
                        }
                    }
                    // The listeners are set again on every bind so that a recycled holder acts on
                    // its current section and not on the one it showed before.
                    view.personalizeButton.setOnClickListener {
                        BoardTopicCustomizer.showWithDefaults(activity, section, methodEventData, "edit_home")
                    }
                    view.removeButton.setOnClickListener {
                        // isSelected is captured at bind time: selected rows ask before removing,
                        // while hidden rows are added straight back to home.
                        if (isSelected) {
                            holder.showRemoveDialog(section)
                        } else {
                            submitLoadingRequest(FavoritesManager.addFavorite(section, "edit_home"), activity, "edit_home", section,
                                UsageEvent.EventDataType.add_to_home, methodEventData, "edit_home")
                        }
                    }
                    // The drag starts on touch down, with no long press. Returning false leaves
                    // the event unconsumed.
                    view.reorderHandleView.setOnTouchListener { _, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(holder)
                        }
                        false
                    }
                }
                holder is HiddenHeaderHolder && item is HeaderItem -> holder.titleView.setText(item.textRes)
            }
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) HiddenHeaderHolder(group) else ItemHolder(
                group
            )
        }

        /**
         * The reorderable flag starts true but is overwritten on every bind.
         */
        inner class ItemHolder(group: ViewGroup) : RecyclerView.ViewHolder(FavoritesReorderItemView(group.context)) {
            val reorderItemView: FavoritesReorderItemView = itemView as FavoritesReorderItemView
            var reorderable: Boolean = true

            init {
                // Full width, and the height is fixed from the dimension resource.
                reorderItemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reorderItemView.context.resources.getDimensionPixelOffset(R.dimen.favorites_reorder_item_height))
            }

            /**
             * Opens a confirm dialog. Its positive button goes to RemoveFromHomeFragment, which
             * does the removal and refreshes this sheet.
             */
            fun showRemoveDialog(section: Section) {
                val dialogFragment = ConfirmDialogFragment()
                dialogFragment.setTitle(R.string.action_sheet_remove_from_home)
                dialogFragment.setPositiveButton(R.string.remove_button)
                dialogFragment.setNegativeButton(R.string.cancel_button)
                dialogFragment.listener = RemoveFromHomeFragment(section, this, this@FavoritesReorderSheet)
                dialogFragment.show(itemView.findActivity(), "remove_from_home")
            }
        }

        /**
         * The layout is inflated against the parent without being attached, so the parent's layout
         * params apply. Its root must be a TextView, or the cast below throws.
         */
        inner class HiddenHeaderHolder(group: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(group.context)
            .inflate(R.layout.favorites_reorder_hidden_header, group, false)) {
            val titleView: TextView = itemView as TextView
        }
    }

    /**
     * The list is rebuilt from scratch and fully rebound. Example: favorites [A, B] and hidden [C]
     * give [home, header? no: home, A, B, header, C], five rows; with no hidden sections neither
     * the header nor hidden rows are added. The count leaves out the home row and any dynamic
     * feed: favorites [A, dynamic D, B] put 2 and MaxFavoritesCount into the x_of_y string.
     */
    fun refreshItems(sections: List<Section>, sections2: List<Section>) {
        items.clear()
        val homeSection = FlipboardManager.instance.currentUser.homeSection
        items.add(BoardItem(homeSection, true))
        items.addAll(sections.map { BoardItem(it, true) })
        if (sections2.isNotEmpty()) {
            items.add(HeaderItem(R.string.hidden_item_text_hidden))
            items.addAll(sections2.map { BoardItem(it, false) })
        }
        adapter.notifyDataSetChanged()
        countView.text = String.format(
            activity.getString(R.string.x_of_y), sections.count { !it.meta.dynamicFeed }, ConfigLoader.getConfig().MaxFavoritesCount)
    }

    /**
     * Builds a new dialog around rootView, logs an enter event once it is shown, and logs an exit
     * event when it is dismissed.
     */
    fun show() {
        dialog = BottomSheetDialog(activity).apply {
            setContentView(rootView)
            setOnDismissListener {
                UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general)
                    .set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dynamic_home_feed_sheet)
                    .submit()
            }
        }
        dialog.show()
        val event = UsageEvent.Companion.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dynamic_home_feed_sheet)
        event.submit()
    }
}
