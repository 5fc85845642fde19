/*
 * Handles taps on a section's menu button in the favorites reorder sheet. In home mode it shows,
 * by section type, a hide-forever sheet for dynamic feeds, remove and delete choices for deletable
 * non-default sections, or removes the section directly. Outside home mode it acts only on dynamic
 * feeds: it logs an unhide event, shows or updates the activity's loading dialog, and sends an
 * unhide request whose responses go through FavoritesResponseHandler and then to VoCallback, bound
 * to the board's content view.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import android.view.View
import flipboard.activities.LoadingDialogRunner
import flipboard.core.R
import flipboard.gui.board.FavoritesReorderSheet
import flipboard.io.FavoritesResponseHandler
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class SectionMenuClickListener(val board: FavoritesReorderSheet, val inHomeMode: Boolean, val section: Section, val callbacks: FavoritesReorderSheet.ReorderAdapter.ItemHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        // Set before any branch, even when the tap ends up doing nothing.
        board.isReordering = true
        val activity = board.activity
        if (inHomeMode) {
            // Dynamic feeds are checked first, so a dynamic section never reaches the remove or
            // delete branch.
            if (section.meta.dynamicFeed) {
                // This is a dynamic section which can be hidden forever
                val event = UsageEvents.createSectionEvent(UsageEvent.EventCategory.general, UsageEvent.EventAction.enter, section)
                event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dynamic_home_feed_hide_forever_alert)
                event.submit()
                val popupMenu = ActionSheet(activity, view)
                popupMenu.addItemRes(R.string.hide_permanently, DeferredAction3(1, board, section), true)
                popupMenu.show()
            } else if (section.isDeletable() && !section.isDefaultSection()) {
                val popupMenu = ActionSheet(activity, view)
                popupMenu.addItem(activity.getString(R.string.action_sheet_remove_from_home), SectionAction(0, callbacks, section))
                popupMenu.addItem(activity.getString(R.string.action_sheet_delete_section), DeleteSectionAction(0, section, board))
                popupMenu.show()
            } else {
                // Sections that are neither dynamic nor deletable-and-non-default are removed from
                // home at once, with no menu.
                callbacks.removeFromHome(section)
            }
            return
        }
        // Outside home mode, a non-dynamic section gets nothing beyond the isReordering flag.
        if (section.meta.dynamicFeed) {
            // This is a dynamic section that has been hidden forever
            val event = UsageEvents.createSectionEvent(UsageEvent.EventCategory.general, UsageEvent.EventAction.tap_action, section)
            event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dynamic_home_feed_unhide)
            event.submit()
            val message = activity.getString(R.string.loading)
            ProgressTracker.log("FlipboardActivity:showProgressDialog")
            val fragment = activity.progressDialog
            // An existing progress dialog is reused: its message is replaced on the fragment and
            // on the ProgressDialog it currently shows, if any.
            if (fragment != null) {
                fragment.message = message
                val ad = fragment.dialog as ProgressDialog?
                ad?.setMessage(message)
            } else {
                val progressDialogFragment = ProgressDialogFragment()
                activity.progressDialog = progressDialogFragment
                progressDialogFragment.message = message
                progressDialogFragment.setCancelable(true)
                // The new fragment is marked pending and LoadingDialogRunner is posted to the main
                // handler with zero delay, so it runs on a later pass of the main loop rather than
                // inside this click.
                progressDialogFragment.pending = true
                val pendingProgress = LoadingDialogRunner(activity)
                activity.pendingProgressRunnable = pendingProgress
                activity.flipboardService.mainHandler.postDelayed(pendingProgress, 0L)
            }
            // The request carries only this section's remoteid, and LifecycleBinder ties it to
            // board.contentView.
            Subscribers.subscribe(
                s39(
                    LifecycleBinder.bindToView(
                        FlapClients.get(FlipboardManager.instance).unhideSections(listOf(section.remoteid)).r(Schedulers.io()).doOnNext(FavoritesResponseHandler).n(xw.a()),
                        board.contentView
                    ),
                    VoCallback(board)
                )
            )
        }
    }
}
