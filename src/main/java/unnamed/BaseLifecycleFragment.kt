package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import io.reactivex.rxjava3.core.Observable

/**
 * A [Fragment] that exposes a lifecycle observable.
 */
open class BaseLifecycleFragment : Fragment() {
    /**
     * Every lifecycleEvents read wraps this same subject, so all observers share one event stream.
     */
    val lifecycleSubject = LifecycleSubject<LifecycleEvent>()

    /**
     * Returns an observable of lifecycle events.
     */
    val lifecycleEvents: Observable<LifecycleEvent>
        get() = lifecycleSubject.hide()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Setup events are emitted after super returns, so observers see the fragment already
        // attached or created.
        lifecycleSubject.onNext(LifecycleEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(LifecycleEvent.CREATE)
    }

    override fun onDestroy() {
        // Teardown events are emitted before super, so observers still run against a fragment that
        // has not been torn down.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(LifecycleEvent.DETACH)
        super.onDetach()
    }

    /**
     * Final so subclasses cannot override these callbacks and skip emitting START, STOP or
     * CREATE_VIEW.
     */
    final override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(LifecycleEvent.START)
    }

    final override fun onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP)
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW)

        // If the view has no toolbar, the host activity must be a FlipboardActivity or the cast
        // throws. With no toolbar found, no listener is attached.
        if (hasOptionsMenu()) {
            // Check for the toolbar in the view hierarchy, otherwise if we're in a FlipboardActivity use
            // its toolbar. Then, if we have a toolbar set the menu item listener.
            var toolbar = view.findViewById<FLToolbar?>(R.id.toolbar) ?: (activity as FlipboardActivity?)?.toolbar2
            toolbar?.addMenuItemClickListener(this::onOptionsItemSelected)
        }
    }

    /** Told when a pager shows or hides this fragment as its current page. */
    open fun onVisibilityChange(visible: Boolean) {}

    @Deprecated("Pagers still report the current page through this hint")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onVisibilityChange(isVisibleToUser)
    }

    /**
     * Ensures a boolean is set on the intent to indicate a Flipboard activity initiated the new activity.
     */
    final override fun startActivity(intent: Intent) {
        // An extra the caller already set is kept as is, even when it is false.
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true)
        }
        super.startActivity(intent)
    }
}
