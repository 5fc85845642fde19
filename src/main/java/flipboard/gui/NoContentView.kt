/*
 * An empty-state feed view that fills its title, subtitle, spinner and action button according to
 * network state, the loading flag and the kind of section. setLoading looks up its child views by
 * id on each call, and section must be assigned before any call that gets past the offline and
 * loading checks. As a FeedItemView it reports itself as its own view with no item, and its
 * binding does nothing.
 */
package flipboard.gui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.FeedItemView
import unnamed.ClickActionListener2
import unnamed.MagazineViewClickListener
import unnamed.MutedSourcesClickListener

class NoContentView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), FeedItemView {
    override fun getView(): View = this

    /**
     * Read only after the offline and loading checks, so an unset section fails only when a
     * non-loading state is shown while connected.
     */
    lateinit var section: Section

    override fun isFullBleed(): Boolean = false

    fun setLoading(loading: Boolean) {
        val noContentText = findViewById<TextView>(R.id.no_content_text)
        val noContentSubtitle = findViewById<TextView>(R.id.no_content_subtitle)
        val busy = findViewById<View>(R.id.no_content_busy)
        val noContentButton = findViewById<FLButton>(R.id.no_content_button)
        // Being offline takes precedence over everything else. Only the title and spinner change;
        // the subtitle and button keep their previous state.
        if (!FlipboardManager.instance.networkManager.isConnected()) {
            noContentText.setText(R.string.network_not_available)
            busy.visibility = View.GONE
            return
        }
        when {
            // Returns early so the spinner stays visible; the button is left as it was.
            loading -> {
                noContentText.setText(R.string.loading)
                noContentSubtitle.visibility = View.GONE
                busy.visibility = View.VISIBLE
                return
            }
            "privateProfile" == section.feedType -> {
                noContentText.setText(R.string.profile_view_user_has_private_profile)
                noContentButton.visibility = View.GONE
            }
            "sharedWithYou" == section.feedType -> {
                noContentText.setText(R.string.no_shared_articles_title)
                noContentButton.visibility = View.GONE
            }
            "flipsByFriends" == section.feedType -> {
                noContentText.setText(R.string.flip_feed_empty_placeholder)
                noContentSubtitle.visibility = View.GONE
                noContentButton.visibility = View.VISIBLE
                noContentButton.setText(R.string.find_people_to_follow_button)
                noContentButton.setOnClickListener(ClickActionListener2(this, 1))
            }
            section.hasHiddenItems() -> {
                noContentText.setText(R.string.hidden_items_alert_title)
                // Uses the smaller title size because this state also shows a subtitle.
                noContentText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.no_content_title_text_size_small),
                )
                noContentSubtitle.visibility = View.VISIBLE
                noContentSubtitle.setText(R.string.hidden_items_message)
                noContentButton.visibility = View.VISIBLE
                noContentButton.setText(R.string.manage_muted_sources_button)
                noContentButton.setOnClickListener(MutedSourcesClickListener(this))
            }
            // When the current user's magazines include this section's remoteid, a view button is
            // offered. Otherwise it falls back to noItemsText or the generic message, like the
            // branches below.
            section.isMagazine() -> {
                val magazines = FlipboardManager.instance.currentUser.magazines
                if (magazines.isNotEmpty() &&
                    magazines.any { it.remoteid == section.tocSection.remoteid }
                ) {
                    noContentText.setText(R.string.magazine_empty_state_title)
                    noContentText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.no_content_title_text_size_small),
                    )
                    noContentSubtitle.visibility = View.VISIBLE
                    noContentSubtitle.setText(R.string.magazine_empty_state_description)
                    noContentButton.visibility = View.VISIBLE
                    noContentButton.setText(R.string.view)
                    noContentButton.setOnClickListener(MagazineViewClickListener(this))
                    busy.visibility = View.GONE
                    // Hides the spinner before returning, giving the same end state as falling
                    // through.
                    return
                }
                if (section.meta.noItemsText != null) {
                    noContentText.text = section.meta.noItemsText
                    noContentButton.visibility = View.GONE
                    noContentSubtitle.visibility = View.GONE
                } else {
                    noContentText.setText(R.string.toc_no_items_error_msg)
                    noContentButton.visibility = View.GONE
                    noContentSubtitle.visibility = View.GONE
                }
            }
            section.meta.noItemsText != null -> {
                noContentText.text = section.meta.noItemsText
                noContentButton.visibility = View.GONE
                noContentSubtitle.visibility = View.GONE
            }
            else -> {
                noContentText.setText(R.string.toc_no_items_error_msg)
                noContentButton.visibility = View.GONE
                noContentSubtitle.visibility = View.GONE
            }
        }
        // Every branch that does not return ends with the spinner hidden.
        busy.visibility = View.GONE
    }

    /**
     * Always returns false, whatever the offset.
     */
    fun onPageOffsetChange(offset: Int): Boolean = false

    /**
     * There is no item to return, and bindItem below ignores its arguments.
     */
    override fun getItem(): FeedItem? = null

    override fun bindItem(parentSection: Section?, section: Section, feedItem: FeedItem) {}
}
