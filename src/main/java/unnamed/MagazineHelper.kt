/*
 * Top-level helpers behind the section and magazine menus: building action sheets, confirming
 * deletes, sharing, inviting contributors, changing privacy, resetting covers and sending usage
 * events. Network calls are Rx observables that subscribe on the io scheduler and observe on the
 * main thread. Longer requests are passed through LifecycleBinder.bindToActivity and show a
 * ProgressDialogFragment that doFinally dismisses. Outcomes are reported through submitEditEvent
 * or createMagazineEvent with success 1 or 0. Menu items lead into the other helpers, for example
 * showSectionActionSheet to showMagazineSettingsMenu or to deleteSectionMagazine and then
 * showDeleteSectionDialog. User data is read from FlipboardManager.instance.currentUser on each
 * call.
 */
@file:JvmName("MagazineHelper")

package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.activities.FlipboardActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.io.FavoritesManager
import flipboard.model.Magazine
import flipboard.model.TocSection
import flipboard.service.FlapClient
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import flipboard.toolbox.usage.UsageEvent.CommonEventData
import flipboard.toolbox.usage.UsageEvent.EventAction
import flipboard.toolbox.usage.UsageEvent.EventCategory
import flipboard.toolbox.usage.UsageEvent.EventDataType
import flipboard.toolbox.usage.UsageEvent.MethodEventData
import flipboard.toolbox.usage.UsageEvent.TargetId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import androidx.fragment.app.DialogFragment

/** Tells the user that a magazine action failed. */
fun handleError(activity: FlipboardActivity) {
    UiUtils.showToast(R.string.something_wrong_error_message, activity)
}

/**
 * Shows a confirm dialog, and work starts only when the positive button is pressed. A null or
 * empty magazine string ends in the delete-failed toast. A section that is a favorite is removed
 * from the "profile" favorites with a loading dialog, and a section that is not a favorite only
 * gets a toast of the magazine string.
 */
fun showDeleteSectionDialog(
    activity: FlipboardActivity,
    section: Section,
    eventMethod: MethodEventData,
    nav_from: String,
    magazine: String?
) {
    val confirmDialogFragment = ConfirmDialogFragment()
    confirmDialogFragment.title = activity.getString(R.string.delete_section_alert_title)

    val message = activity.getString(R.string.delete_section_alert_message_format)
    // The alert format is filled with the section title, so the user sees which section is meant.
    confirmDialogFragment.message = StringFormatter.format(message, section.title)
    confirmDialogFragment.setPositiveButton(R.string.delete_button)
    confirmDialogFragment.setNegativeButton(R.string.cancel_button)
    confirmDialogFragment.listener = object : DialogListener() {
        override fun onPositiveButtonClicked(dialog: DialogFragment) {
            // isNullOrEmpty covers both the null target that deleteSectionMagazine passes when no
            // magazine matches and an empty target.
            if (!magazine.isNullOrEmpty()) {
                if (FavoritesManager.isFavorite(section)) {
                    val loadingDialogFragment = ProgressDialogFragment()
                    loadingDialogFragment.setMessage(R.string.loading)
                    loadingDialogFragment.show(activity, " delete_magazine")
                    // The removal runs on io and its results arrive on the main thread. An error
                    // goes to DeleteErrorCallback and each emitted value goes to
                    // DeleteSuccessCallback. doFinally dismisses the loading dialog after success,
                    // failure or disposal alike.
                    LifecycleBinder.bindToActivity(
                        FavoritesManager.removeFavorites("profile", listOf(section))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        activity
                    )
                        .doOnError(
                            DeleteErrorCallback(
                                activity,
                                section,
                                eventMethod,
                                nav_from
                            )
                        )
                        .doOnNext(
                            DeleteSuccessCallback(
                                activity,
                                section,
                                eventMethod,
                                nav_from,
                                magazine
                            )
                        )
                        .doFinally { loadingDialogFragment.dismiss() }
                        .subscribeQuietly()
                } else {
                    UiUtils.showToast(activity, magazine)
                }
            } else {
                showDeleteFailedToast(activity)
            }
        }
    }
    confirmDialogFragment.show(activity.supportFragmentManager, "delete_magazine_dialog")

}

/**
 * Finds the user's magazine whose remote id matches the section's TOC remote id. If there is none,
 * the target is null and the confirmed dialog ends in the delete-failed toast.
 */
fun deleteSectionMagazine(
    activity: FlipboardActivity,
    section: Section,
    method: MethodEventData,
    nav_from: String
) {
    val account = FlipboardManager.instance.currentUser
    val magazine = account.findMagazineByRemoteId(section.tocSection.remoteid)
    val magazineTarget = magazine?.magazineTarget
    showDeleteSectionDialog(activity, section, method, nav_from, magazineTarget)
}

/**
 * Emits one SectionEvent per table-of-contents result. A network error becomes
 * SectionEvent(null) instead of an error, so callers only handle a null value.
 */
fun loadTocSectionMagazine(sectionRemoteId: String): Observable<SectionEvent<TocSection>> {
    // The map runs after observeOn, so TocSectionMatcher sees each user-state result on the main
    // thread. onErrorReturn replaces an error with one SectionEvent(null) and then completes.
    return FlipboardManager.instance.apiClient.getService().getUserState(null).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).let { upstream ->
            upstream.map(TocSectionMatcher(sectionRemoteId))
        }
        .onErrorReturn { SectionEvent(null) }
}

/**
 * Builds a magazine edit event for the section, fills type, method, origin and outcome, and
 * submits it at once. Callers in this file pass success 1 for success and 0 for failure.
 */
fun submitEditEvent(section: Section, type: EventDataType, method: MethodEventData, nav_from: String, success: Int) {
    val event = UsageEvents.createSectionEvent(
            EventCategory.magazine,
            EventAction.edit,
            section
    )
    event[CommonEventData.type] = type
    event[CommonEventData.method] = method
    event[CommonEventData.nav_from] = nav_from
    event[CommonEventData.success] = success
    event.submit()
}

/**
 * Every tocSection-derived value is null when tocSection is null, and the event is still
 * submitted.
 */
fun submitMagazineUsage(type: String, success: Int, nav_from: String, tocSection: TocSection?) {
    val magazineId = tocSection?.remoteid
    val magazineName = tocSection?.title
    // This is the description's character length; for example, a 12-character description gives
    // 12, which createMagazineEvent stores as tap_count.
    val tapCount = tocSection?.description?.length

    // section_id repeats the remote id that is already passed as magazine_id.
    val createMagazineEvent = createMagazineEvent(
            type,
            success,
            nav_from,
            magazineId,
            magazineName,
            tapCount
    ).set(CommonEventData.section_id, tocSection?.remoteid)
    val targetId = CommonEventData.target_id
    // Subsection remote ids are joined with commas: ids a and b give "a,b", and an empty list
    // gives an empty string.
    val subtopicKeys = tocSection?.subsections?.joinToString(",") { it.remoteid }
    createMagazineEvent.set(targetId, subtopicKeys).submit()
}

/**
 * Creates an unsent magazine create event. The number_items parameter is written to tap_count,
 * while the number_items field gets the current user's magazine count, so callers must submit the
 * result themselves.
 */
fun createMagazineEvent(
    type: String,
    success: Int,
    nav_from: String?,
    magazine_id: String?,
    magazine_name: String?,
    number_items: Int?
): UsageEvent {
    val event = UsageEvent.create(EventAction.create, EventCategory.magazine)
    event[CommonEventData.type] = type
    event[CommonEventData.magazine_id] = magazine_id
    event[CommonEventData.magazine_name] = magazine_name
    event[CommonEventData.number_items] = FlipboardManager.instance.currentUser.magazines.size
    event[CommonEventData.success] = success
    event[CommonEventData.nav_from] = nav_from
    event[CommonEventData.tap_count] = number_items
    return event
}

/**
 * Runs any observable behind a loading dialog tagged "loading". Each emitted value goes to a
 * SectionRequestHolder built from section, tapCount, method and usageType. tapCount serves as the
 * event type for both that holder and the failure event.
 */
fun submitLoadingRequest(
    observable: Observable<out Any>,
    activity: FlipboardActivity,
    navFrom: String,
    section: Section,
    tapCount: EventDataType,
    method: MethodEventData,
    usageType: String
) {
    val loadingDialogFragment = ProgressDialogFragment()
    loadingDialogFragment.setMessage(R.string.loading)
    loadingDialogFragment.show(activity, "loading")

    val magazineHolder = SectionRequestHolder(
            section,
            tapCount,
            method,
            usageType
    )

    // The two doOnError handlers run in the order they are attached: the failed edit event
    // (success 0) is recorded first, then SomethingWrongConsumer reacts. doFinally dismisses the
    // dialog in every outcome.
    LifecycleBinder.bindToActivity(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
            .doOnNext(magazineHolder)
            .doOnError { submitEditEvent(section, tapCount, method, navFrom, 0) }
            .doOnError(SomethingWrongConsumer(activity))
            .doFinally { loadingDialogFragment.dismiss() }
            .subscribeQuietly()
}


/**
 * Requests an invite for the section with the given topic id. Each result pair is forwarded, first
 * value as statusCode and second as message, together with the other arguments to
 * SocialActions.shareContributorInvite.
 */
fun sendInvitation(
    activity: FlipboardActivity,
    username: String?,
    sectionRemoteId: String,
    authorDisplayName: String,
    targetId: String?,
    topicId: String?,
    navFrom: String?
) {
    FlipboardManager.instance.apiClient.createSectionInvite(activity, sectionRemoteId, authorDisplayName, null, true, topicId)
        .doOnNext { pair ->
            val statusCode = pair.first
            val message = pair.second
            SocialActions.shareContributorInvite(activity, username, authorDisplayName, statusCode, message, sectionRemoteId, targetId, navFrom)
        }
        .let { upstream -> upstream.subscribeQuietly() }
}

/**
 * Loads the TOC entry for the section. A found entry opens the user's saved Section for that
 * remote id, or a new Section added to the account. A null value, which also results from a load
 * error, opens cover stories instead.
 */
fun openSectionMagazine(context: Context, section: Section) {
    loadTocSectionMagazine(section.tocSection.remoteid)
        .doOnNext { result ->
            val tocSection = result.value
            if (tocSection != null) {
                val account = FlipboardManager.instance.currentUser
                // apply adds the new Section to the account before launch, so later findSection
                // calls for this remote id return it.
                val savedSection = account.findSection(tocSection.remoteid)
                    ?: Section(tocSection).apply { account.addSection(this) }
                SectionFragmentBuilder(savedSection).launch(context, "magazine_view")
            } else {
                IntentFactory.openCoverStories(context, "magazine_view")
            }
        }
        .let { upstream -> upstream.subscribeQuietly() }
}

/**
 * Forwards the section's remote id, title and partnerId; partnerId becomes targetId, and
 * magazineTarget decides whether a topic lookup is needed.
 */
fun inviteContributors(
    activity: FlipboardActivity,
    section: Section,
    magazineTarget: String?,
    nav_from: String?
) = sendContributorInvitation(
    activity,
    section.tocSection.remoteid,
    section.title,
    section.partnerId,
    magazineTarget,
    nav_from
)


/**
 * Needs both a "flipboard" account and a display name; if either is missing, only a generic share
 * error toast is shown. A non-blank magazineTarget is sent as the topic id at once. Otherwise the
 * TOC entry is loaded first.
 */
fun sendContributorInvitation(
    activity: FlipboardActivity,
    sectionRemoteId: String,
    authorDisplayName: String?,
    targetId: String?,
    magazineTarget: String?,
    nav_from: String?
) {
    val invitedUserAuthor = FlipboardManager.instance.currentUser.getAccount("flipboard")
    if (invitedUserAuthor == null || authorDisplayName == null) {
        // The toast is launched in the activity's lifecycleScope, so it does not run once that
        // scope is cancelled.
        activity.lifecycleScope.launch {
            UiUtils.showToast(R.string.share_error_generic, activity)
        }
    } else {
        // A blank target such as "  " counts as missing and takes the lookup path below.
        if (magazineTarget != null && !magazineTarget.isBlank()) {
            val username = invitedUserAuthor.userService.name
            sendInvitation(activity, username, sectionRemoteId, authorDisplayName, targetId, magazineTarget, nav_from)
        } else {
            val tocSection = loadTocSectionMagazine(sectionRemoteId)
            tocSection.doOnNext {

                val username = invitedUserAuthor.userService.name
                // The root topic id is null when the load failed or the entry has no root topic,
                // and the invitation is still sent with a null topic.
                val rootTopicId = it.value?.rootTopic?.remoteid
                sendInvitation(activity, username, sectionRemoteId, authorDisplayName, targetId, rootTopicId, nav_from)

            }
                .let {
                    it.subscribeQuietly()
                }
        }
    }
}

/**
 * Adds items in a fixed order: edit (owner only), share, add to or remove from home, delete, and
 * copy the fediverse handle. Each item's click handler calls the matching helper in this file.
 */
fun showSectionActionSheet(
    activity: FlipboardActivity,
    section: Section,
    isSocialEnabled: Boolean,
    eventMethod: MethodEventData,
    nav_from: String
) {
    val magazine = FlipboardManager.instance.currentUser
        .findMagazine(section.meta.magazineTarget)
    // With no magazine, the left side is null, so isOwned could only be true for a null uid. The
    // magazine != null check below keeps the edit item out in that case.
    val isOwned = magazine?.author?.userid ==
            FlipboardManager.instance.currentUser.uid
    val actionSheet = ActionSheetBuilder(activity)
    if (magazine != null && isOwned) {
        val magazineUsage = activity.getString(R.string.action_sheet_edit_section_format)
        val title = StringFormatter.format(magazineUsage, magazine.title)
        actionSheet.addActionWithIcon(
            title,
            onClick = { showMagazineSettingsMenu(activity, magazine, section, eventMethod, nav_from) }
        )
    }

    // Sharing needs both the caller's social flag and the section's canShare flag.
    if (isSocialEnabled && section.meta.canShare) {
        actionSheet.addActionFromResource(
            R.string.share_button,
            onClick = { shareSection(activity, section) }
        )
    }

    // Favorite state decides the item: removal goes through RemoveFromHomeDialogAction, while
    // adding subscribes to addFavorite immediately.
    if (FavoritesManager.isFavorite(section)) {
        val removeFromHome = activity.getString(R.string.action_sheet_remove_from_home)
        val subtitle = activity.getString(R.string.action_sheet_remove_from_home_subtitle_format)

        actionSheet.addActionWithIcon(
            removeFromHome, StringFormatter.format(subtitle, section.title), ThemeUtils.getThemeAttrColor(
                R.attr.textTertiary, activity
            ),
            onClick = { RemoveFromHomeDialogAction(activity, section, eventMethod, nav_from).invoke(it) }
        )
    } else {
        actionSheet.addActionFromResource(
            R.string.action_sheet_add_to_home,
            onClick = { FavoritesManager.addFavorite(section, nav_from).subscribeQuietly() }
        )
    }
    // Looked up again for the delete item, which, unlike the edit item, also appears for sections
    // where isUserOwned is true.
    val magazineAuthorId = FlipboardManager.instance.currentUser.findMagazine(section.meta.magazineTarget)?.author?.userid

    if (section.isUserOwned() || magazineAuthorId == FlipboardManager.instance.currentUser.uid) {
        val deleteSection = activity.getString(R.string.action_sheet_delete_section)
        val subtitle = activity.getString(R.string.action_sheet_delete_subtitle_format)

        actionSheet.addActionWithIcon(
            deleteSection, StringFormatter.format(subtitle, section.title), ThemeUtils.getThemeAttrColor(
                R.attr.textTertiary, activity
            ),
            onClick = { deleteSectionMagazine(activity, section, eventMethod, nav_from) }
        )
    }

    // Any non-null federated name adds a copy item and is passed as both text arguments to
    // copyText.
    val fediverseHandle = section.meta.magazineFederatedName
    if (fediverseHandle != null) {
        actionSheet.addActionWithIcon(
            activity.getString(R.string.federated_handle_copy),
            fediverseHandle,
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_service_fediverse),
            onClick = { UiUtils.copyText(activity, fediverseHandle, fediverseHandle) }
        )
    }

    actionSheet.show()
}


/**
 * Takes a plain Context, so callers without a FlipboardActivity can use it too.
 */
fun showDeleteFailedToast(activity: Context) {
    UiUtils.showToast(R.string.flip_error_delete_failed, activity)
}

/**
 * Owner menu with edit, contributors, reset cover, privacy, delete and an optional handle copy.
 * Delete here runs through MagazineUsageReporter, not deleteSectionMagazine. Reset cover and
 * privacy act at once, with no confirmation.
 */
fun showMagazineSettingsMenu(
    activity: FlipboardActivity,
    magazine: Magazine,
    section: Section,
    eventMethod: MethodEventData,
    nav_from: String
) {
    val actionSheet = ActionSheetBuilder(activity)
    val editMagazineTitle = activity.getString(R.string.edit_magazine_title)
    actionSheet.addActionWithIcon(
            editMagazineTitle,
            onClick = { OpenComposeAction(activity, magazine, section, eventMethod, nav_from).invoke(it) }
    )
    val editContributors = activity.getString(R.string.magazine_menu_edit_contributors)
    actionSheet.addActionWithIcon(
            editContributors,
            onClick = { openContributors(activity, section, nav_from) }
    )
    val resetCover = activity.getString(R.string.action_sheet_reset_cover)
    actionSheet.addActionWithIcon(
            resetCover,
            onClick = { resetCover(magazine, section, eventMethod, nav_from) }
    )
    val privacy = activity.getString(R.string.magazine_menu_privacy)
    actionSheet.addActionWithIcon(
            privacy,
            onClick = { toggleMagazinePrivacy(activity, magazine, section, eventMethod, nav_from) }
    )
    val deleteSection = activity.getString(R.string.action_sheet_delete_section)
    val subtitle = activity.getString(R.string.action_sheet_delete_subtitle_format)
    actionSheet.addActionWithIcon(
            deleteSection,
            StringFormatter.format(subtitle, section.title),
            ThemeUtils.getThemeAttrColor(R.attr.textTertiary, activity),
            onClick = { MagazineUsageReporter(activity, magazine, section, eventMethod, nav_from).invoke(it) }
    )

    section.meta.magazineFederatedName?.let {
        actionSheet.addActionWithIcon(
            activity.getString(R.string.federated_handle_copy),
            it,
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_service_fediverse),
            onClick = { _ -> UiUtils.copyText(activity, it, it) }
        )
    }
    actionSheet.show()
    // Both usage events are sent when the menu opens, not when an item is chosen: a tap_edit
    // section event and an enter event typed magazine_settings with the section's remote id.
    UsageEvents.createSectionEvent(EventCategory.magazine, EventAction.tap_edit, section).set(CommonEventData.nav_from, nav_from).submit()
    UsageEvent.create(EventAction.enter, EventCategory.general).set(CommonEventData.type, CommonEventData.magazine_settings).set(CommonEventData.section_id, section.tocSection.remoteid).submit()
}

fun submitEmailShareEvent(
    enter: EventAction,
    id: String?,
    orderedPartnerIds: String?,
    orderedItems: String?,
    nav_from: String?
) {
    // The same id fills both section_id and magazine_id, and target_id is always email.
    UsageEvent.create(enter, EventCategory.general).set(CommonEventData.section_id, id)
            .set(CommonEventData.magazine_id, id).set(CommonEventData.partner_id, orderedPartnerIds)
            .set(CommonEventData.url, orderedItems).set(CommonEventData.target_id, TargetId.email)
            .set(CommonEventData.nav_from, nav_from).submit()
}

fun submitMagazineTypeEvent(
    type: MagazineVisibility,
    success: Int,
    nav_from: String?,
    tapCount: Int?,
    remoteId: String?,
    magazineTitle: String?
) {
    // Any value other than privateMagazine is reported as "public_mag".
    val visibility = if (type == MagazineVisibility.privateMagazine) "private_mag" else "public_mag"
    // tapCount is passed in the number_items position, so createMagazineEvent stores it as
    // tap_count.
    val magazineEvent = createMagazineEvent(visibility, success, nav_from,remoteId,magazineTitle, tapCount)
    magazineEvent.submit()
}

fun submitMagazineClickEvent(section: Section) {
    val event = UsageEvent.create(EventAction.click, EventCategory.general)
    val tocSection = section.tocSection
    val typedEvent = event.set(CommonEventData.type, tocSection.feedType)
        .set(CommonEventData.method, MethodEventData.magazine_view)
    // The section cover is not counted as an item
    val items = section.items.filter { !it.isSectionCover() }
    // For example, 10 items of which one is the section cover gives number_items 9.
    typedEvent.set(CommonEventData.number_items, items.size)
        .set(CommonEventData.section_id, tocSection.remoteid).submit()
}

val editDescriptionRes = R.string.magazine_editing_edit_description

/** Shares a short link to [section] through the system chooser. */
fun shareSection(activity: FlipboardActivity, section: Section) {
    FlipboardManager.instance.apiClient.createSectionInvite(activity, section.remoteid, section.title, null, false, null)
        .doOnNext { (shortUrl, _) -> SocialActions.sendShareIntent(activity, section.title, shortUrl, null) }
        .subscribeQuietly()
}

fun openMagazineEditor(activity: FlipboardActivity, magazine: Magazine, navFrom: String) {
    // The editor gets the magazine's remote id and the navigation origin as the extras
    // "magazine_id" and "extra_nav_from".
    activity.startActivity(
        ComposeBridgeActivity.createIntent(activity, PresenterType.MagazineCreateOrEdit)
            .putExtra("magazine_id", magazine.remoteid)
            .putExtra("extra_nav_from", navFrom)
    )
}

fun openContributors(activity: FlipboardActivity, section: Section, navFrom: String) {
    // The screen title reuses the contributors menu label, and the section's remote id is added as
    // "extra_section_id".
    activity.startActivity(
        GenericFragmentActivity.createIntent(activity, activity.getString(R.string.magazine_menu_edit_contributors), 16, navFrom, 0)
            .putExtra("extra_section_id", section.remoteid)
    )
}

/** Clears the magazine's chosen cover so that the server picks one again. */
fun resetCover(magazine: Magazine, section: Section, method: MethodEventData, navFrom: String) {
    // The outcome is reported only as a change_cover edit event, with success 1 or 0; no toast or
    // dialog is shown either way.
    FlipboardManager.instance.flapClient.promoteItemToCover(
        FlipboardManager.instance.currentUser, magazine.magazineTarget, null,
        object : FlapClient.ResponseCallback<Map<String, Any>> {
            override fun onSuccess(resultValue: Map<String, Any>) =
                submitEditEvent(section, EventDataType.change_cover, method, navFrom, 1)

            override fun onError(str: String) = submitEditEvent(section, EventDataType.change_cover, method, navFrom, 0)
        })
}

/** Switches the magazine between public and private. */
fun toggleMagazinePrivacy(activity: FlipboardActivity, magazine: Magazine, section: Section, method: MethodEventData, navFrom: String) {
    // Private becomes public, and any other visibility becomes private.
    val visibility = if (magazine.magazineVisibility == MagazineVisibility.privateMagazine) {
        MagazineVisibility.publicMagazine
    } else {
        MagazineVisibility.privateMagazine
    }
    // Title, description and the contributors-can-invite flag are sent with their current values,
    // so only visibility changes. The request is not subscribed until submitLoadingRequest runs
    // it.
    val request = FlipboardManager.instance.apiClient.getService()
        .editMagazineSettings(magazine.magazineTarget, visibility.key, magazine.title, magazine.description, magazine.magazineContributorsCanInviteOthers)
        .doOnNext {
            // The local magazine and section meta are updated only when the response reports
            // success, so a failed edit leaves them unchanged.
            if (it.success) {
                magazine.magazineVisibility = visibility
                section.meta.magazineVisibility = visibility.key
            }
        }
    // navFrom serves as both the navigation origin and the usage type.
    submitLoadingRequest(request, activity, navFrom, section, EventDataType.edit_privacy, method, navFrom)
}
