/*
 * Injects a few screens by hand. ScreenComponent implements every injector interface and fills
 * each screen's fields from the app-wide manager singleton. FragmentComponentManager hands out
 * that same object as any fragment's component. ContextAvailableInjector calls an activity's
 * inject once the activity has a context. findActivity and FragmentContextWrapper serve fragments
 * whose context wraps the activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.fragment.app.Fragment
import com.flipboard.branch.BranchLaunchActivity
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.service.FlipboardManager

/** What the Hilt-style bases implement: they hand out the component that injects them. */
interface GeneratedComponentManager {
    fun generatedComponent(): Any
}

fun interface ComposeBridgeActivityInjector {
    fun injectComposeBridgeActivity(activity: ComposeBridgeActivity)
}

fun interface MastodonConnectFragmentInjector {
    fun injectMastodonConnectFragment(fragment: MastodonConnectFragment)
}

fun interface BranchLaunchActivityInjector {
    fun injectBranchLaunchActivity(activity: BranchLaunchActivity)
}

/** The screens' component: fills their @Inject fields from the app's singletons. */
object ScreenComponent : ComposeBridgeActivityInjector, MastodonConnectFragmentInjector, BranchLaunchActivityInjector {
    /**
     * Injection is plain field assignment, with no checks.
     */
    override fun injectComposeBridgeActivity(activity: ComposeBridgeActivity) {
        activity.flipboardManager = FlipboardManager.instance
    }

    override fun injectMastodonConnectFragment(fragment: MastodonConnectFragment) {
        fragment.accountService = FlipboardManager.instance
    }

    override fun injectBranchLaunchActivity(activity: BranchLaunchActivity) {
        activity.branchProvider = FlipboardManager.instance.branchService
        activity.branchOptions = BranchDeepLinkHandler
    }
}

/** Gives a fragment its component. */
class FragmentComponentManager(val fragment: Fragment) : GeneratedComponentManager {
    /**
     * Every fragment gets the same object, whichever fragment it is.
     */
    override fun generatedComponent(): Any = ScreenComponent

    companion object {
        /** The activity under a (possibly wrapped) fragment context. */
        @JvmStatic
        fun findActivity(context: Context): Context {
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper. For example, a FragmentContextWrapper over a ContextThemeWrapper over an
            // activity reaches the activity in two steps. With no activity underneath, the
            // innermost context is returned.
            var current = context
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext
            }
            return current
        }
    }
}

/** The context a Hilt-style fragment hands out and inflates its views with. */
class FragmentContextWrapper(base: Context?, val fragment: Fragment) : ContextWrapper(base) {
    /**
     * Convenience constructor that uses the inflater's context as the base.
     */
    constructor(inflater: android.view.LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)
}

/** Injects the activity as soon as it has a context, before onCreate. */
class ContextAvailableInjector(val activity: ComposeBridgeBaseActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) = activity.inject()
}
