/*
 * Fetches user comms items by id from the API client, caches them in itemsById and presents each
 * one by its type and display style as a bottom sheet, full-screen activity, alert dialog,
 * tooltip, toast or snackbar. Control runs from show to loadAndShow, which uses the cached copy or
 * fetchItem on an io thread, then hands the item to displayItem on the main thread. Display paths
 * record enter events, while dismiss, accept and the snackbar callback record exit events. Seen
 * ids live in seenIds and are published once through seenSubject, and full-screen completion
 * callbacks wait in pendingCallbacks until accept runs them.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import flipboard.activities.EduFullScreenActivity
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.TooltipWindow
import flipboard.model.UserCommsAction
import flipboard.model.UserCommsActionType
import flipboard.model.UserCommsDisplayType
import flipboard.model.UserCommsItem
import flipboard.model.UserCommsResponse
import flipboard.model.UserCommsType
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

import java.io.Serializable

/**
 * Gatekeeper for showing all the user comms: onboarding flows, nux, tracking etc. etc.
 * This manager should be able to show any user comms item using only the item id
 */
object UserCommsManager {

    var section: Section? = null

    /**
     * markSeen pushes each newly seen id onto this bus's subject.
     */
    val seenSubject = RxEventBus<String>()
    // Callbacks hooked on full screen education items, invoked with the activity when the item is accepted
    val pendingCallbacks = mutableMapOf<String, Any>()
    /**
     * Filled by fetchItem for each emitted item and read by loadAndShow, dismiss and accept.
     */
    val itemsById = mutableMapOf<String, UserCommsItem>()

    // A sticky set of the ids of items that have been seen
    val seenIds = mutableSetOf<String>()

    /**
     * actionOverride becomes displayItem's postHandleAction, so it runs after any accept action.
     */
    fun show(
        context: Context,
        itemId: String,
        anchorView: View? = null,
        actionOverride: ((partnerId: String?, requestCode: Int?) -> Unit)? = null,
        errorHandler: Function1<Throwable, Unit>? = null,
        onItemShown: Function0<Unit>? = null
    ) {
        loadAndShow(itemId, errorHandler) { item ->
            displayItem(
                item,
                context,
                anchorView,
                postHandleAction = actionOverride,
                onItemShown = onItemShown
            )
        }
    }

    /**
     * The request is cold and runs only once subscribed; an empty results list makes first()
     * throw, which reaches subscribers as an error after being logged.
     */
    fun fetchItem(itemId: String): Observable<UserCommsItem> {
        return FlipboardManager.instance.apiClient.getService().getEduUsers(itemId)
            .subscribeOn(Schedulers.io())
            .map { response: UserCommsResponse -> response.results.first() }
            .doOnError(ErrorLogger)
            .observeOn(Schedulers.io())
            .doOnNext(
                { item: UserCommsItem -> itemsById[itemId] = item })
    }

    fun loadAndShow(itemId: String, errorHandler: Function1<Throwable, Unit>?, callback: Function1<UserCommsItem, Unit>) {
        val cachedItem = itemsById[itemId]
        // With a cached item the callback gets only that copy; the refresh just updates itemsById
        // for later calls.
        val source: Observable<UserCommsItem> = if (cachedItem != null) {
            Observable.just(cachedItem).also {
                // fetch a fresh copy even when one is cached
                fetchItem(itemId).subscribeQuietly()
            }
        } else {
            fetchItem(itemId)
        }
        // The callback runs on the main thread because displayItem builds views and dialogs; a
        // failure goes to errorHandler when one is given and is otherwise dropped.
        source.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    { item: UserCommsItem -> callback(item) })
                .doOnError { errorHandler?.invoke(it) }
                .subscribeQuietly()
    }

    /**
     * Runs the given action and hands its value to [postHandleAction]
     */
    fun handleAction(
        context: Context,
        action: UserCommsAction?,
        url: String?,
        requestCode: Int?,
        postHandleAction: ((partnerId: String?, requestCode: Int?) -> Unit)?
    ) {
        // A null action or an unlisted type falls to the else branch and does nothing here.
        when (action?.type) {
            UserCommsActionType.SEQUENCE -> {
                // A SEQUENCE action's value is treated as an item id and marked seen.
                action?.value?.let { markSeen(it) }
            }

            UserCommsActionType.URL -> {
                url?.let { path ->
                    context.apply {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                // navFrom=snackbar is appended to the query whatever display style
                                // triggered the action.
                                data = Uri.parse(path).buildUpon()
                                    .appendQueryParameter("navFrom", "snackbar")
                                    .build()
                            }
                        )
                    }
                }
            }

            else -> Unit
        }
        // Runs for every action type, even with a null action, in which case the partner id is
        // null.
        postHandleAction?.invoke(action?.value, requestCode)
    }

    /**
     * Displays the given item
     */
    fun displayItem(
        item: UserCommsItem,
        context: Context,
        anchorView: View? = null,
        primaryAction: String? = item.acceptButtonAction?.value,
        title: String? = item.title,
        description: String? = item.description,
        postHandleAction: ((partnerId: String?, requestCode: Int?) -> Unit)? = null,
        onItemShown: Function0<Unit>? = null,
        onItemComplete: ((FlipboardActivity, String) -> Unit)? = null
    ) {
        // Removing the id under the object lock lets a later markSeen for it emit on seenSubject
        // again.
        val itemId = item.id
        synchronized(this) {
            seenIds -= itemId
        }

        // One state object is shared by the accept handlers and the dismiss callbacks; in the
        // snackbar path its value becomes trackExit's wasAccepted.
        val userCommsDismissState = ToxicWarningState()

        when (item.type) {
            UserCommsType.EDU -> when (item.displayStyleType) {
                UserCommsDisplayType.SLIDE_UP_SHEET -> {
                    MessageDialogHelper
                        .createDialog(context, title, description)
                        .apply {
                            dialog.setOnDismissListener(
                                UserCommsDismissListener(item, userCommsDismissState)
                            )
                            // A secondary button is added only for a non-empty close title, and
                            // its click handler is empty.
                            item.closeButtonTitle?.takeIf { it.isNotEmpty() }?.let {
                                setSecondaryButton(
                                    it,
                                    {}
                                )
                            }
                            // A primary button needs both a non-empty accept title and an accept
                            // action.
                            item.acceptButtonTitle?.takeIf { it.isNotEmpty() && item.acceptButtonAction != null }?.let {
                                setPrimaryButton(
                                    it,
                                    AcceptActionInvoker(context, item, primaryAction, postHandleAction, userCommsDismissState)
                                )
                            }
                        }
                        .show()
                    onItemShown?.invoke()
                    item.trackEntry()
                }

                UserCommsDisplayType.FULL_SCREEN -> {
                    // Stored under the item id and later invoked by accept with the activity and
                    // partner id.
                    onItemComplete?.let {
                        pendingCallbacks[item.id] = it
                    }

                    // Only the "launch_group_magazines" id gets bundled page drawables; every
                    // other id passes an empty list.
                    val drawables = when (item.id) {
                        "launch_group_magazines" -> listOf(
                            R.drawable.edu_group_magazine_page_one,
                            R.drawable.edu_group_magazine_page_two,
                            R.drawable.edu_group_magazine_page_three
                        )
                        else -> listOf()
                    }
                    val pages = item.pages
                    val id = item.id

                    // With null or empty pages no activity starts, yet onItemShown and trackEntry
                    // still run below.
                    if (!pages.isNullOrEmpty()) {
                        val i = Intent(context, EduFullScreenActivity::class.java).apply {
                            putExtra(
                                "intentExtraKeyEduFullScreenImageDrawableId",
                                drawables as Serializable
                            )
                            putExtra("intentExtraKeyEduFullScreenActionButtonTitle", item.acceptButtonTitle ?: "")
                            putExtra("intentExtraKeyEduUserCommId", id)
                            putExtra("intentExtraKeyEduFullScreenPages", pages as Serializable)
                            // The close button flag is true only for the "launch_group_magazines"
                            // id.
                            putExtra(
                                "intentExtraKeyEduFullScreenShowCloseButton",
                                listOf("launch_group_magazines").contains(item.id)
                            )
                        }
                        context.startActivity(i)
                    }
                    onItemShown?.invoke()
                    item.trackEntry()
                }

                else -> CrashReporter.report(
                    null,
                    IllegalStateException("Given display style not supported: ${item.displayStyleType}")
                )
            }

            UserCommsType.DIALOG -> {
                // A dialog needs a title; without one the problem is reported and nothing is shown
                // or tracked.
                if (title == null) {
                    CrashReporter.report(
                        null,
                        IllegalStateException("Tried to show a dialog without a title: ${item.id}")
                    )
                    return
                }
                AlertDialog.Builder(context).setTitle(title)
                    .setMessage(description)
                    .setPositiveButton(
                        item.acceptButtonTitle,
                        UserCommsAcceptListener(
                            context,
                            item,
                            primaryAction,
                            postHandleAction,
                            userCommsDismissState
                        )
                    )
                    .setNegativeButton(item.closeButtonTitle, null)
                    .setOnDismissListener(UserCommsDismissListener(item, userCommsDismissState))
                    .show()
                    .apply {
                        onItemShown?.invoke()
                        item.trackEntry()
                        (findViewById<View>(androidx.appcompat.R.id.message) as? TextView)
                            ?.movementMethod = LinkMovementMethod.getInstance()
                    }
            }

            UserCommsType.TOOLTIP -> {
                // A tooltip needs both an anchor view and a title, or it is reported and skipped.
                if (anchorView == null || title == null) {
                    CrashReporter.report(
                        null,
                        IllegalStateException("Tried to show a tooltip without an anchor view or a title: ${item.id}")
                    )
                    return
                }

                // An item with an accept action shows the accept title; otherwise the close title,
                // or "" when that is null.
                val buttonTitle = if (item.acceptButtonAction != null) {
                    item.acceptButtonTitle
                } else {
                    item.closeButtonTitle.orEmpty()
                }

                TooltipWindow(
                    context,
                    anchorView,
                    item.orientation,
                    true,
                    ContextCompat.getColor(context, android.R.color.transparent),
                    title,
                    buttonTitle,
                    item.displayStyleType == UserCommsDisplayType.HINT,
                    ActionRunner(item, context, postHandleAction, 1),
                    null
                )
                    .apply {
                        setOutsideTouchable(true)
                        allowFlipping = true
                    }
                    .apply {
                        // Showing is posted to the main thread, and onItemShown and trackEntry
                        // wait until the post runs.
                        FlipboardManager.instance.postOnMainThread {
                            show()
                            onItemShown?.invoke()
                            item.trackEntry()
                        }
                    }
            }

            UserCommsType.DIRECT_RESPONSE -> {
                when (item.displayStyleType) {
                    UserCommsDisplayType.TOAST -> {
                        // trackEntry runs even when the title is null and no toast appears;
                        // onItemShown is not called on this path.
                        title?.let { UiUtils.showToast(context, it) }
                        item.trackEntry()
                    }

                    UserCommsDisplayType.SNACKBAR -> {
                        // A snackbar needs a non-empty title and an anchor view, or it is reported
                        // and skipped.
                        if (title.isNullOrEmpty() || anchorView == null) {
                            CrashReporter.report(
                                null,
                                IllegalStateException("Tried to show a snackbar without an anchor view or a title: ${item.id}")
                            )
                            return
                        }

                        Snackbar.make(anchorView, title, item.duration)
                            .setAction(
                                item.acceptButtonTitle,
                                { AcceptActionInvoker(context, item, primaryAction, postHandleAction, userCommsDismissState).invoke() }
                            )
                            .addCallback(object : Snackbar.Callback() {
                                // Fires on every dismissal, including after the action, and
                                // reports the shared state's value as acceptance.
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    item.trackExit(userCommsDismissState.value)
                                }
                            })
                            .show()
                        onItemShown?.invoke()
                        item.trackEntry()
                    }

                    else -> CrashReporter.report(
                        null,
                        IllegalStateException("Given display style ${item.displayStyleType} not supported for ${item.id}")
                    )
                }
            }
        }
    }

    /**
     * Records a not-accepted exit for a cached item; an id missing from itemsById is ignored.
     */
    @Synchronized
    fun dismiss(itemId: String) {
        itemsById[itemId]?.let {
            it.trackExit(wasAccepted = false)
        }
    }

    /**
     * Records an accepted exit, then runs any callback stored by the full-screen path; the
     * callback stays in pendingCallbacks, so a repeated accept runs it again.
     */
    @Synchronized
    fun accept(itemId: String, activity: FlipboardActivity, partnerId: String) {
        itemsById[itemId]?.let {
            it.trackExit(wasAccepted = true)
        }
        (pendingCallbacks[itemId] as Function2<FlipboardActivity, String, Unit>?)?.invoke(
            activity, partnerId)
    }

    /**
     * For example, format "Read %s" with arg "news" gives "Read news", and a null arg gives "Read
     * null"; a null or empty format gives null.
     */
    fun formatWithArg(format: String?, arg: String?): String? {
        return if (format.isNullOrEmpty()) {
            null
        } else {
            String.format(format, arg)
        }
    }

    /**
     * Builds an enter event carrying the item type, its display style when set and its id, then
     * submits it.
     */
    fun UserCommsItem.trackEntry() {
        val ue = flipboard.toolbox.usage.UsageEvent.create(
            flipboard.toolbox.usage.UsageEvent.EventAction.enter,
            flipboard.toolbox.usage.UsageEvent.EventCategory.user_comm
        ).apply {
            set(flipboard.toolbox.usage.UsageEvent.CommonEventData.type, type.toString())
            displayStyleType?.let {
                set(flipboard.toolbox.usage.UsageEvent.CommonEventData.display_style, it.toString())
            }
            set(flipboard.toolbox.usage.UsageEvent.CommonEventData.item_type, id)
        }
        ue.submit()
    }

    /**
     * additionalData may return a replacement event; when it is absent or returns null, the base
     * event is submitted instead.
     */
    fun UserCommsItem.trackExit(wasAccepted: Boolean, additionalData: ((ue: UsageEvent, accepted: Boolean) -> UsageEvent?)? = null) {
        val ue = UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.user_comm
        ).apply {
            set(UsageEvent.CommonEventData.type, type.toString())
            displayStyleType?.let {
                set(UsageEvent.CommonEventData.display_style, it.toString())
            }
            set(UsageEvent.CommonEventData.item_type, id)
            // target_id is set to accept only on acceptance; a decline leaves it unset.
            if (wasAccepted) {
                set(UsageEvent.CommonEventData.target_id, UsageEvent.CommonEventData.accept)
            }
        }
        additionalData?.invoke(ue, wasAccepted)?.submit() ?: ue.submit()
    }

    /**
     * Emits at most once per id until displayItem removes the id from seenIds.
     */
    @Synchronized
    fun markSeen(itemId: String) {
        if (!seenIds.contains(itemId)) {
            seenIds.add(itemId)
            seenSubject.subject.onNext(itemId)
        }
    }
}
