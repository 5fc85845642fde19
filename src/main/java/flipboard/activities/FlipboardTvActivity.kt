/*
 * Shows the TV home screen: onCreate builds a TvHomeView and uses its view as content with back
 * disabled, and every onResume refreshes its content.
 */
package flipboard.activities

import android.os.Bundle
import unnamed.TvHomeView

class FlipboardTvActivity : FlipboardActivity() {
    lateinit var flipboardTvPresenter: TvHomeView

    public override fun getScreenName(): String {
        return "flipboard_tv_home"
    }

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        backEnabled = false
        flipboardTvPresenter = TvHomeView(this, true)
        setContentView(flipboardTvPresenter.getView())
    }

    public override fun onPause() {
        // Fails if the presenter was never created
        flipboardTvPresenter
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        flipboardTvPresenter.refreshContent()
    }
}
