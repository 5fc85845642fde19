/*
 * Handles the two buttons of a leave-group confirmation dialog. Both buttons log a click usage
 * event tagged with the section's remote id and the host's groupTarget. Only the positive button
 * then calls leaveCommunity on an io thread, bound to the host activity's lifecycle, and handles
 * its results on the main thread. A result marks the section as not joined, updates the host
 * button and posts a profile-changed event, while an error shows a toast. Whatever the outcome, a
 * final step runs LeaveGroupUsageRunnable with a shared counter.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.fragment.app.FragmentActivity
import flipboard.core.R
import flipboard.model.CommunityListResult
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref

internal class LeaveGroupDialogFragment(
    private val host: CommunityJoinButton,
    private val section: Section
) : DialogListener() {
    override fun onNegativeButtonClicked(fa: DialogFragment) {
        val eventBuilder = UsageEvent.create(
            UsageEvent.EventAction.click,
            UsageEvent.EventCategory.general
        )
        with(eventBuilder) {
            set(UsageEvent.CommonEventData.method, "tap_cancel")
            set(UsageEvent.CommonEventData.type, "leave_group_dialog")
            set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
            set(UsageEvent.CommonEventData.nav_from, host.groupTarget)
            submit()
        }
    }

    override fun onPositiveButtonClicked(fa: DialogFragment) {
        val eventBuilder = UsageEvent.create(
            UsageEvent.EventAction.click,
            UsageEvent.EventCategory.general
        )
        with(eventBuilder) {
            set(UsageEvent.CommonEventData.method, "tap_leave")
            set(UsageEvent.CommonEventData.type, "leave_group_dialog")
            set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
            set(UsageEvent.CommonEventData.nav_from, host.groupTarget)
            submit()
        }
        // Stays 0 unless doOnNext runs, so by the time LeaveGroupUsageRunnable gets it after the
        // stream ends, it is 1 only if a result arrived.
        val state = Ref.IntRef()

        val joinTarget = section.meta.joinTarget
        val pipeline = LifecycleBinder.bindToActivity(
            FlipboardManager.instance.apiClient.getService()
                .leaveCommunity(joinTarget)
                .subscribeOn(Schedulers.io()),
            host.activity
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { _: CommunityListResult ->
                state.element = 1
                section.meta.isMember = false
                host.updateJoinState(false)
                AppUser.eventBus.subject.onNext(ProfileChangedEvent(FlipboardManager.instance.currentUser))
            }
            .doOnError {
                UiUtils.showToast(R.string.something_wrong_error_message, host.activity)
            }

        // doFinally runs on completion, error or disposal, so the usage step also runs when the
        // request fails.
        pipeline.doFinally {
            LeaveGroupUsageRunnable(host, state, section).run()
        }.subscribeQuietly()
    }
}
