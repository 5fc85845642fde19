package flipboard.activities

import android.os.Bundle
import unnamed.FlipboardTvPresenter

class FlipboardTvActivity : FlipboardActivity() {
    lateinit var flipboardTvPresenter: FlipboardTvPresenter

    public override fun getScreenName(): String {
        return "flipboard_tv_home"
    }

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        backEnabled = false
        // Must run before any lifecycle method below reads the lateinit field.
        flipboardTvPresenter = FlipboardTvPresenter(this, true)
        setContentView(flipboardTvPresenter.getView())
    }

    public override fun onPause() {
        // Fails if the presenter was never created
        flipboardTvPresenter
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        // Throws if onCreate never assigned the presenter.
        flipboardTvPresenter.onActivityResumed()
    }
}
