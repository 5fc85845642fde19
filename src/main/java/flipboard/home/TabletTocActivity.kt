/*
 * Shows the tablet home. onCreate builds a TabletTocHolder, makes its flip view the content and
 * then acts on the destination carried in the intent. onNewIntent does the same for intents sent
 * to the running activity. createIntent writes the destination by enum name, plus the query, as
 * extras, and openDestination reads them back.
 */
package flipboard.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import flipboard.activities.FlipboardActivity
import flipboard.gui.search.SearchPhoneActivity

/**
 * The tablet home: a flip view holding the optional cover page and the table of contents of the
 * user's sections.
 */
class TabletTocActivity : FlipboardActivity() {
    /** What the table of contents offers to the views it holds. */
    interface Callbacks

    /**
     * The destination travels through the intent by name and is read back with valueOf, so
     * renaming a constant changes which intents still match.
     */
    enum class Destination { OPEN_TILES_PAGE, OPEN_EXPLORE }

    /**
     * Set in onCreate before openDestination first reads it.
     */
    lateinit var holder: TabletTocHolder

    override fun getScreenName(): String = "toc"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        holder = TabletTocHolder(this, object : Callbacks {})
        setContentView(holder.flipView)
        openDestination(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openDestination(intent)
    }

    private fun openDestination(intent: Intent) {
        when (intent.getStringExtra(EXTRA_DESTINATION)?.let { Destination.valueOf(it) }) {
            // The tiles page is the flip view's last page: with 5 pages in the adapter this opens
            // index 4.
            Destination.OPEN_TILES_PAGE -> holder.flipView.setCurrentPageIndex(holder.adapter.count - 1)
            // The query becomes the search term and is null when none was sent.
            Destination.OPEN_EXPLORE -> startActivity(
                Intent(this, SearchPhoneActivity::class.java).putExtra("search_term", intent.getStringExtra(EXTRA_QUERY))
            )
            null -> {}
        }
        // Consumed, so a recreated activity does not open the destination again.
        intent.removeExtra(EXTRA_DESTINATION)
    }

    companion object {
        private const val EXTRA_DESTINATION = "extra_toc_destination"
        private const val EXTRA_QUERY = "extra_toc_query"

        /**
         * JvmOverloads gives Java callers overloads without destination and query. A null
         * destination is stored as a null extra, which openDestination treats as no destination.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, source: String, destination: Destination? = null, query: String? = null): Intent =
            Intent(context, TabletTocActivity::class.java)
                .putExtra("flipboard_nav_from", source)
                .putExtra(EXTRA_DESTINATION, destination?.name)
                .putExtra(EXTRA_QUERY, query)
    }
}
