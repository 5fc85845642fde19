/*
 * Receives Sourcepoint consent callbacks for one activity, logs each event through ConsentHelper's
 * logger, and mirrors loading and display progress into ConsentHelper's shared flags. When the
 * library's view is ready, onUIReady wraps it in either a ConsentDialog or a ConsentSheet
 * fragment, depending on FlipboardManager.shouldUseConsentDialog, and stores that wrapper in the
 * matching holder. onUIFinished later dismisses whatever the holders contain and detaches the
 * view. onConsentReady and onError both clear loadingStarted and emit into
 * ConsentHelper.pendingCallbacks.subject, so waiters are released whether loading succeeded or
 * failed. The isShowingMessage and isShowingPrivacyManager flags are reset on error, on finish, on
 * dismissal and when the activity is not resumed.
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FlipboardManager

/**
 * dialogHolder and sheetHolder keep whichever wrapper onUIReady creates, so onUIFinished can
 * dismiss it later; cancelable is applied only on the dialog path.
 */
class ConsentSpClient(val activity: FlipboardActivity, val dialogHolder: MutableHolder<ConsentDialog>, val sheetHolder: MutableHolder<DialogResult>, val cancelable: Boolean): SpClient {

    /**
     * Returns the action unchanged, so the library carries on with it; this callback only logs the
     * action's type.
     */
    override fun onAction(view: View, action: ConsentAction): ConsentAction {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            // The main logger uses the bare tag, others append their name
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}"
            Log.d(tag, "[onAction] action type: ${action.actionType.name}")
        }
        return action
    }

    override fun onConsentReady(consents: SPConsents) {
        val logger = ConsentHelper.logTag
        val name = logger.name
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: $name", "[onConsentReady] >>")
        }
        // Posted to the main thread, where Android expects view work to run; onUIReady calls the
        // same method directly.
        FlipboardManager.instance.postOnMainThread { activity.dismissProgressDialog() }
        if (logger.isEnabled) {
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: $name"
            Log.d(tag, "   US Nat applies: ${ConsentHelper.appliesUsNat}, US Nat consent: ${ConsentHelper.getGppString()}, US Nat SID: ${ConsentHelper.getGppSid()}, CCPA consent: ${ConsentHelper.usPrivacyString}")
        }
        if (logger.isEnabled) {
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: $name"
            Log.d(tag, "   GDPR applies: ${ConsentHelper.appliesGdpr}, consent: ${ConsentHelper.gdprConsentString}")
        }
        // loadingStarted is cleared before the pendingCallbacks event is emitted, so anything
        // reacting to that event sees loading as finished.
        ConsentHelper.loadingStarted = false
        ConsentHelper.pendingCallbacks.subject.onNext("")
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: $name", "<< [onConsentReady]")
        }
    }

    override fun onError(error: Throwable) {
        FlipboardManager.instance.postOnMainThread { activity.dismissProgressDialog() }
        // The suffix names the UI that was up; when both flags are set the message check wins,
        // giving "... when showing message".
        val errorMsg = buildString {
            append("SourcePoint library failed to load")
            if (ConsentHelper.isShowingMessage) {
                append(" when showing message")
            } else if (ConsentHelper.isShowingPrivacyManager) {
                append(" when showing privacy manager")
            }
        }
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}", "[onError] $errorMsg", error)
        }
        CrashReporter.report(errorMsg, error)
        // The flags are reset only after errorMsg has read them, then loading is released exactly
        // as in onConsentReady, so waiters continue even on failure.
        ConsentHelper.isShowingMessage = false
        ConsentHelper.isShowingPrivacyManager = false
        ConsentHelper.loadingStarted = false
        ConsentHelper.pendingCallbacks.subject.onNext("")
    }

    override fun onNativeMessageReady(structure: MessageStructure, controller: NativeMessageController) {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}"
            Log.d(tag, "[onNativeMessageReady]")
        }
    }

    override fun onNoIntentActivitiesFound(url: String) {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}"
            Log.d(tag, "[onNoIntentActivitiesFound]")
        }
    }


    override fun onSpFinished(sPConsents: SPConsents) {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            val tag = if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}"
            Log.d(tag, "[onSpFinished]")
        }
        ConsentHelper.isShowingMessage = false
        ConsentHelper.isShowingPrivacyManager = false
    }

    override fun onUIFinished(view: View) {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}", "[onUIFinished]")
        }
        // Either holder may be empty, depending on which path onUIReady took; the view is also
        // removed from its parent so that it can be attached again later.
        dialogHolder.value?.dismiss()
        sheetHolder.value?.dismissAllowingStateLoss()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onUIReady(view: View) {
        val logger = ConsentHelper.logTag
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}", "[onUIReady]")
        }
        activity.dismissProgressDialog()

        // When the activity is not resumed, nothing is shown, and both flags are cleared so that
        // no caller believes a message is on screen.
        if (!activity.resumed) {
            ConsentHelper.isShowingMessage = false
            ConsentHelper.isShowingPrivacyManager = false
            return
        }

        if (FlipboardManager.instance.shouldUseConsentDialog()) {
            val contentView = activity.findViewById<View>(android.R.id.content)
            // Sized to the current content-area height, so an 1800 px content view gives an 1800
            // px message; the same height is used as the peek height, so the sheet opens fully.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentView.height)
            view.setBackgroundColor(0x00000000)
            val dialog = ConsentDialog(activity, R.style.ConsentMessageThemeTransparent)
            dialog.setContentView(view)
            dialog.limitSize = false
            dialog.behavior.setDraggable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(cancelable)
            dialog.behavior.setPeekHeight(contentView.height)

            // Clears both flags on any dismissal, including the one triggered from onUIFinished.
            dialog.setOnDismissListener { ConsentHelper.isShowingMessage = false; ConsentHelper.isShowingPrivacyManager = false }
            dialogHolder.value = dialog

            dialog.show()
        } else {
            // The sheet path fills its parent instead and is never cancelable, whatever cancelable
            // says.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.setBackgroundColor(0x00000000)
            val dialog = ConsentSheet(view)
            dialog.setCancelable(false)
            dialog.showsDialog = false
            // ConsentDismissHandler clears both flags when the sheet is dismissed, like the
            // dialog's listener above.
            dialog.dismissCallback = ConsentDismissHandler(4)
            sheetHolder.value = dialog

            dialog.show(activity.supportFragmentManager, "consent")
        }
    }

}
