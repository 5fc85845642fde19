package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import androidx.lifecycle.lifecycleScope
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.io.FavoritesManager
import flipboard.model.Magazine
import flipboard.model.TocSection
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

/**
 * Asks for confirmation before deleting. A null or empty magazine only shows the delete-failed
 * toast, and a section that is not in favorites only shows a toast built from magazine, with no
 * removal.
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
    confirmDialogFragment.message = StringFormatter.format(message, section.title)
    confirmDialogFragment.setPositiveButton(R.string.delete_button)
    confirmDialogFragment.setNegativeButton(R.string.cancel_button)
    // The callback runs only on the positive button; cancel does nothing here.
    confirmDialogFragment.listener = object : DialogListener() {
        override fun onPositiveButtonClicked(dialog: DialogFragment) {
            if (!magazine.isNullOrEmpty()) {
                if (FavoritesManager.containsSection(section)) {
                    val loadingDialogFragment = LoadingDialogFragment()
                    loadingDialogFragment.setMessage(R.string.loading)
                    loadingDialogFragment.show(activity, " delete_magazine")
                    // The removal runs on the io scheduler and delivers on the main thread, tied
                    // to the activity's lifecycle. doFinally dismisses the loading dialog after
                    // either success or error.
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
                        .doFinally(DialogDismissAction(loadingDialogFragment, 1))
                        .subscribeQuietly()
                } else {
                    StringUtil.showToast(activity, magazine)
                }
            } else {
                showDeleteFailedToast(activity)
            }
        }
    }
    // The dialog is shown only here; nothing is deleted until the user confirms.
    confirmDialogFragment.show(activity.supportFragmentManager, "delete_magazine_dialog")

}

/**
 * A section with no matching magazine passes a null target, so confirming ends in the
 * delete-failed toast.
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
 * Emits one NullableValue per table-of-contents result. A network error becomes
 * NullableValue(null) instead of an error, so callers only handle a null value.
 */
fun loadTocSectionMagazine(sectionRemoteId: String): Observable<NullableValue<TocSection>> {
    return FlipboardManager.instance.apiClient.tocSections().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).let { upstream ->
            upstream.map(TocSectionMatcher(sectionRemoteId))
        }
        .onErrorReturn { NullableValue(null) }
}

/**
 * success is stored as given; callers pass 1 for success and 0 for failure.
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
 * Every field is null-safe, so a null tocSection still submits an event with null ids. tapCount is
 * the description length, for example 12 for a 12-character description.
 */
fun submitMagazineUsage(type: String, success: Int, nav_from: String, tocSection: TocSection?) {
    val magazineId = tocSection?.remoteid
    val magazineName = tocSection?.title
    val tapCount = tocSection?.description?.length

    val createMagazineEvent = createMagazineEvent(
            type,
            success,
            nav_from,
            magazineId,
            magazineName,
            tapCount
    ).set(CommonEventData.section_id, tocSection?.remoteid)
    val targetId = CommonEventData.target_id
    // Subsection ids are comma-joined, for example "a,b". The result is null when there are no
    // subsections list.
    val subtopicKeys = tocSection?.subsections?.joinToString(",") { it.remoteid }
    createMagazineEvent.set(targetId, subtopicKeys).submit()
}

/**
 * number_items is always the account's magazine count; the number_items argument is written to
 * tap_count.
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
    event[CommonEventData.number_items] = FlipboardManager.instance.currentUser.magazines().size
    event[CommonEventData.success] = success
    event[CommonEventData.nav_from] = nav_from
    event[CommonEventData.tap_count] = number_items
    return event
}

/**
 * Shows a loading dialog that doFinally removes whether the request succeeds or fails. Results and
 * errors are handled on the main thread.
 */
fun submitLoadingRequest(
    observable: Observable<Any>,
    activity: FlipboardActivity,
    navFrom: String,
    section: Section,
    tapCount: EventDataType,
    method: MethodEventData,
    usageType: String
) {
    val loadingDialogFragment = LoadingDialogFragment()
    loadingDialogFragment.setMessage(R.string.loading)
    loadingDialogFragment.show(activity, "loading")

    val magazineHolder = SectionRequestHolder(
            section,
            tapCount,
            method,
            usageType
    )

    LifecycleBinder.bindToActivity(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
            .doOnNext(magazineHolder)
            .doOnError(EditErrorCallback(activity, section, tapCount, method, usageType, navFrom))
            .doFinally(DismissAction(loadingDialogFragment))
            .subscribeQuietly()
}


/**
 * Each emitted pair holds a status code and a message, and both are passed on to the contributor
 * invite report.
 */
fun sendInvitation(
    activity: FlipboardActivity,
    username: String,
    sectionRemoteId: String,
    authorDisplayName: String,
    targetId: String?,
    topicId: String?,
    navFrom: String?
) {
    FlipboardManager.instance.apiClient.sendInvite(activity, sectionRemoteId, authorDisplayName, null, true, topicId)
        .doOnNext { pair ->
            val statusCode = pair.first
            val message = pair.second
            InviteSender.submitContributorInvite(activity, username, authorDisplayName, statusCode, message, sectionRemoteId, targetId, navFrom)
        }
        .let { upstream -> CompositeDisposables.add(upstream) }
}

/**
 * Reuses the account's saved section when one exists; otherwise it adds a new one first so later
 * lookups find it. A failed or empty lookup opens cover stories.
 */
fun openSectionMagazine(context: Context, section: Section) {
    loadTocSectionMagazine(section.tocSection.remoteid)
        .doOnNext { result ->
            val tocSection = result.value
            if (tocSection != null) {
                val account = FlipboardManager.instance.currentUser
                val savedSection = account.findSection(tocSection.remoteid)
                    ?: Section(tocSection).apply { account.addSection(this) }
                SectionFragmentBuilder(savedSection).open(context, "magazine_view")
            } else {
                IntentFactory.openCoverStories(context, "magazine_view")
            }
        }
        .let { upstream -> CompositeDisposables.add(upstream) }
}

fun inviteContributors(
    activity: FlipboardActivity,
    section: Section,
    magazineTarget: String?,
    nav_from: String?
) = sendContributorInvitation(
    activity,
    section.tocSection.remoteid,
    section.title,
    section.subtitle,
    magazineTarget,
    nav_from
)


fun sendContributorInvitation(
    activity: FlipboardActivity,
    sectionRemoteId: String,
    authorDisplayName: String?,
    targetId: String?,
    magazineTarget: String?,
    nav_from: String?
) {
    // With no "flipboard" account or no display name, only a generic error is shown and no invite
    // is sent.
    val invitedUserAuthor = FlipboardManager.instance.currentUser.getAccount("flipboard")
    if (invitedUserAuthor == null || authorDisplayName == null) {
        activity.lifecycleScope.launch {
            UiUtil.show(R.string.share_error_generic, activity)
        }
    } else {
        // A non-blank target is used as the topic id directly. Otherwise the root topic is looked
        // up, and it may be null after an error.
        if (magazineTarget != null && !magazineTarget.isBlank()) {
            val username = invitedUserAuthor.userService.name
            sendInvitation(activity, username, sectionRemoteId, authorDisplayName, targetId, magazineTarget, nav_from)
        } else {
            val tocSection = loadTocSectionMagazine(sectionRemoteId)
            tocSection.doOnNext {

                val username = invitedUserAuthor.userService.name
                val rootTopicId = it.value?.rootTopic?.remoteid
                sendInvitation(activity, username, sectionRemoteId, authorDisplayName, targetId, rootTopicId, nav_from)

            }
                .let {
                    CompositeDisposables.add(it)
                }
        }
    }
}

/**
 * Items appear in the order they are added. The edit entry needs a magazine authored by the
 * current user, and delete is allowed for the section owner or the magazine author.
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
    // When both sides are null the comparison is true, which is why magazine != null is checked
    // again below.
    val isOwned = magazine?.author?.userid ==
            FlipboardManager.instance.currentUser.uid
    val actionSheet = ActionSheet(activity)
    if (magazine != null && isOwned) {
        val magazineUsage = activity.getString(R.string.action_sheet_edit_section_format)
        val title = StringFormatter.format(magazineUsage, magazine.title)
        actionSheet.addItem(
            title, null, 0, null, null,
            ShowEditAction(activity, magazine, section, eventMethod, nav_from), 1022
        )
    }

    if (isSocialEnabled && section.meta.canShare) {
        actionSheet.addItem(
            R.string.share_button, 0, 0, 0,
            false, ShareAction(1, activity, section), 1022
        )
    }

    // Offers remove or add depending on whether the section is already in favorites, so exactly
    // one of the two ever appears.
    if (FavoritesManager.containsSection(section)) {
        val removeFromHome = activity.getString(R.string.action_sheet_remove_from_home)
        val subtitle = activity.getString(R.string.action_sheet_remove_from_home_subtitle_format)

        actionSheet.addItem(
            removeFromHome, StringFormatter.format(subtitle, section.title), UiUtil.getColor(
                R.attr.textTertiary, activity
            ), null, null,
            RemoveFromHomeDialogAction(activity, section, eventMethod, nav_from), 1012
        )
    } else {
        actionSheet.addItem(
            R.string.action_sheet_add_to_home, 0, 0, 0,
            false, AddToHomeAction(section, activity, eventMethod, nav_from, 1), 1022
        )
    }
    val magazineAuthorId = FlipboardManager.instance.currentUser.findMagazine(section.meta.magazineTarget)?.author?.userid

    if (section.isUserOwned() || magazineAuthorId == FlipboardManager.instance.currentUser.uid) {
        val deleteSection = activity.getString(R.string.action_sheet_delete_section)
        val subtitle = activity.getString(R.string.action_sheet_delete_subtitle_format)

        actionSheet.addItem(
            deleteSection, StringFormatter.format(subtitle, section.title), UiUtil.getColor(
                R.attr.textTertiary, activity
            ), null, null,
            DeleteSectionAction(activity, section, eventMethod, nav_from), 1012
        )
    }

    val fediverseHandle = section.meta.magazineFederatedName
    // The copy entry appears only when a federated name exists.
    if (fediverseHandle != null) {
        actionSheet.addItem(
            activity.getString(R.string.federated_handle_copy),
            fediverseHandle,
            0,
            ContextCompat.getDrawable(activity, R.drawable.ic_service_fediverse),
            null,
            CopyAction(2, activity, fediverseHandle),
            1004
        )
    }

    actionSheet.show()
}


fun showDeleteFailedToast(activity: Context) {
    UiUtil.show(R.string.flip_error_delete_failed, activity)
}

/**
 * Settings menu entries are added unconditionally except the federated handle. Opening the menu
 * logs the section and an enter event.
 */
fun showMagazineSettingsMenu(
    activity: FlipboardActivity,
    magazine: Magazine,
    section: Section,
    eventMethod: MethodEventData,
    nav_from: String
) {
    val actionSheet = ActionSheet(activity)
    val editMagazineTitle = activity.getString(R.string.edit_magazine_title)
    actionSheet.addItem(
            editMagazineTitle,
            null,
            0,
            null,
            null,
            EditMagazineAction(activity, magazine, section, eventMethod, nav_from),
            1022
    )
    val editContributors = activity.getString(R.string.magazine_menu_edit_contributors)
    actionSheet.addItem(
            editContributors,
            null,
            0,
            null,
            null,
            EditContributorsAction(activity, section, nav_from),
            1022
    )
    val resetCover = activity.getString(R.string.action_sheet_reset_cover)
    actionSheet.addItem(
            resetCover,
            null,
            0,
            null,
            null,
            ResetCoverAction(activity, magazine, section, eventMethod, nav_from),
            1022
    )
    val privacy = activity.getString(R.string.magazine_menu_privacy)
    actionSheet.addItem(
            privacy,
            null,
            0,
            null,
            null,
            PrivacyAction(activity, magazine, section, eventMethod, nav_from),
            1022
    )
    val deleteSection = activity.getString(R.string.action_sheet_delete_section)
    val subtitle = activity.getString(R.string.action_sheet_delete_subtitle_format)
    actionSheet.addItem(
            deleteSection,
            StringFormatter.format(subtitle, section.title),
            UiUtil.getColor(R.attr.textTertiary, activity),
            null,
            null,
            DeleteMagazineAction(activity, magazine, section, eventMethod, nav_from),
            1012
    )

    section.meta.magazineFederatedName?.let {
        actionSheet.addItem(
            activity.getString(R.string.federated_handle_copy),
            it,
            0,
            ContextCompat.getDrawable(activity, R.drawable.ic_service_fediverse),
            null,
            CopyHandleAction(1, activity, it),
            1004
        )
    }
    actionSheet.show()
    SectionEvents.log(section, nav_from, null)
    UsageEvent.create(EventAction.enter, EventCategory.general).set(CommonEventData.type, CommonEventData.magazine_settings).set(CommonEventData.section_id, section.tocSection.remoteid).submit()
}

/**
 * id is sent as both section_id and magazine_id.
 */
fun submitEmailShareEvent(
    enter: EventAction,
    id: String?,
    orderedPartnerIds: String?,
    orderedItems: String?,
    nav_from: String?
) {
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
    // Any value other than privateMagazine counts as public.
    val visibility = if (type == MagazineVisibility.privateMagazine) "private_mag" else "public_mag"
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
    typedEvent.set(CommonEventData.number_items, items.size)
        .set(CommonEventData.section_id, tocSection.remoteid).submit()
}

val editDescriptionRes = R.string.magazine_editing_edit_description
