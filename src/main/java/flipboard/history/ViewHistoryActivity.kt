/*
 * Hosts the view-history screen. onCreate gets or creates the user's view-history section, builds
 * a ViewHistoryPresenter around that section and the activity's view model, and shows the
 * presenter's root layout. Later lifecycle callbacks and back presses are forwarded to the
 * presenter, which relies on it being assigned in onCreate first.
 */
package flipboard.history

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import flipboard.activities.BaseViewModel
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import unnamed.ViewHistoryViewModel

class ViewHistoryActivity : FlipboardActivity() {
    // region Setup/teardown

    private val viewModel by lazy {
        // Created on first access from the activity's own store, so it survives configuration
        // changes; obtainViewModel hands the same instance to the base class.
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ViewHistoryViewModel::class]
    }

    private lateinit var viewHistoryPresenter: ViewHistoryPresenter

    override fun obtainViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun getScreenName(): String = "view_history"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The origin label passed to the presenter defaults to unknown when the launching intent
        // has no flipboard_nav_from extra.
        val navFrom = intent.getStringExtra("flipboard_nav_from") ?: "unknown"
        val viewHistoryTitle = getString(R.string.view_history_section_title)
        // Synthetic section id; the section is made here unless the user already has it.
        val viewHistorySectionId = "flipboard/synthetic/view_history"
        val viewHistorySection = FlipboardManager.instance.currentUser.getOrCreateSection(viewHistorySectionId, null, viewHistoryTitle, null, null)

        viewHistoryPresenter = ViewHistoryPresenter(
            this,
            viewHistorySection,
            viewModel,
            navFrom,
        )

        setContentView(viewHistoryPresenter.rootLayout)

        // Runs after the presenter's layout has become the content view, and only then is the
        // screen marked visible.
        viewHistoryPresenter.onCreate(savedInstanceState)
        viewHistoryPresenter.setScreenVisible(true, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewHistoryPresenter.onDestroy()
    }

    /**
     * Pause and resume switch the presenter's visibility flag, so the flag follows whether the
     * screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewHistoryPresenter.setScreenVisible(false, true)
    }

    override fun onResume() {
        super.onResume()
        viewHistoryPresenter.setScreenVisible(true, true)
    }

    // endregion

    override fun onBackPressed() {
        // An open search takes the back press and is dismissed; the activity handles back normally
        // only when no search is open.
        if (viewHistoryPresenter.searchHeader.dismissSearch())
            return

        super.onBackPressed()
    }
}
