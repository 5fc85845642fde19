/*
 * Runs one of three deferred UI actions chosen by an integer kind, casting the untyped first and
 * second arguments to the types that branch needs. Kind 0 refreshes a preference summary and
 * offers a restart dialog. Kind 1 hides a section and logs the tap. Every other kind forwards a
 * held response to a connection listener.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Context
import androidx.preference.Preference
import flipboard.core.R
import flipboard.gui.board.HideSectionAction
import flipboard.io.FavoritesManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/**
 * Runs one of several deferred actions, selected by [kind].
 */
class DeferredAction3(private val kind: Int, private val first: Any, private val second: Any?) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // The casts throw ClassCastException if the arguments do not match the kind; here
            // first must be a Preference and second a Context.
            0 -> {
                with(first as Preference) {
                    val context = second as Context
                    setSummary(FlintSettings.baseUrl())
                    val dialog = Dialogs.withTitle(DialogBuilder(context, 0), "Flint base URL changed")
                    dialog.params.message = context.getString(R.string.restart_dialog_text)
                    dialog.setPositiveButton("Close App", CloseAppListener(context))
                    dialog.setNegativeButton(
                        R.string.restart_dialog_button_later,
                        null
                    ).show()
                }
            }
            1 -> {
                with(first as HideSectionAction) {
                    val section = second as Section
                    activity.showProgressDialog(activity.getString(R.string.loading))
                    // The hide result is observed on the main thread and tied to rootView through
                    // LifecycleBinder before the callback subscribes.
                    val hideResult = LifecycleBinder.bindToView(FavoritesManager.hide(section).observeOn(AndroidSchedulers.mainThread()), rootView)
                    Subscriptions.subscribe(ObservableWithCallback(hideResult, HideSectionCallback(this, 1)))
                    val usageEvent =
                        UsageEvents.createSectionEvent(UsageEvent.EventCategory.general, UsageEvent.EventAction.tap_action, section)
                    usageEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dynamic_home_feed_hide_forever_confirm)
                    usageEvent.submit()
                }
            }
            else -> with(first as ConnectionHandle) {
                // Any kind other than 0 or 1 lands here; the held value is cast to a nullable
                // Response, so null passes through.
                listener.onResult(this, (second as ResultHolder).value as Response<*>?)
            }
        }
    }
}
