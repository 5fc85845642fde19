/*
 * Hosts a SearchScreen for phones, seeded with the "search_term" intent extra, and uses that
 * screen's root view as the whole content.
 */
package flipboard.gui.search

import android.os.Bundle
import flipboard.activities.FlipboardActivity
import unnamed.SearchScreen

/**
 * Activity hosting the search screen on phones
 */
class SearchPhoneActivity : FlipboardActivity() {

    override fun getScreenName(): String {
        return "search"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backEnabled = false

        // getStringExtra returns null when the extra is missing, and that null is passed on
        // unchanged.
        val initialQuery = intent.getStringExtra("search_term")
        val searchView = SearchScreen(this, initialQuery, false, null)
        setContentView(searchView.rootView)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
