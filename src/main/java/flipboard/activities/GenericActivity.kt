/*
 * Hosts a settings screen chosen by the "extra_type" intent extra: 0 selects UpdatePasswordSection
 * and 1 selects ChangeEmailSection. The chosen presenter's content view goes into the layout's
 * fragment container under a toolbar. Any other value, including a missing extra read as -1,
 * reports an error and finishes the activity. The screen name falls back to "unknown_generic"
 * while no presenter is set.
 */
package flipboard.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import unnamed.CrashReporter
import unnamed.StringChecks

class GenericActivity : FlipboardActivity() {
    var presenter: PresenterContract? = null

    public override fun getScreenName(): String {
        return presenter?.screenName ?: "unknown_generic"
    }

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        val extras = getIntent()
        val extraType = extras.getIntExtra("extra_type", -1)
        val currentPresenter: PresenterContract =
                when (extraType) {
                    0 -> UpdatePasswordSection(this)
                    1 -> ChangeEmailSection(this)
                    else -> {
                        CrashReporter.report(null, IllegalArgumentException("Invalid presenter type for GenericActivity"))
                        finish()
                        // Returns before presenter is assigned, so it stays null and the fallback
                        // screen name applies.
                        return
                    }
                }
        presenter = currentPresenter
        setContentView(R.layout.fragment_container_with_toolbar_background_default)
        val toolbar = findViewById<FLToolbar>(R.id.toolbar)
        setToolbar(toolbar)
        val title = currentPresenter.title
        // The default title is empty, so a presenter that does not override it leaves the toolbar
        // title unchanged.
        if (StringChecks.isBlank(title) == false) {
            toolbar.setTitle(title)
        }
        backEnabled = true
        findViewById<ViewGroup>(R.id.fragment_container).addView(currentPresenter.createContentView())
    }

    /**
     * Supplies an optional toolbar title, a screen name for getScreenName and the content view
     * placed in the container.
     */
    public interface PresenterContract {
        public val title: String
            get() {
                return ""
            }

        public val screenName: String?

        public fun createContentView(): View
    }
}
