/*
 * Screen that reads a section, an item or a URL from its intent extras, builds a
 * WebDetailPresenter for the web view and wires the bottom buttons to one DetailActionHandler.
 * When both an item and a section are known, it shows the ad container and adds a layout listener
 * to it. loadProfileContent builds an ad request from the banner sizes that fit a given container
 * width and passes it to queryAndPlaceAd. queryAndPlaceAd places the fetched ad and, when
 * ActivityTask yields a refresh delay, starts another query in the activity's lifecycle scope.
 */
package flipboard.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.admanager.AdManagerAdView
import flipboard.core.R
import flipboard.gui.FLWebView
import flipboard.model.FeedItem
import flipboard.service.Section
import kotlinx.coroutines.launch
import unnamed.ActionType
import unnamed.ActivityTask
import unnamed.AdDisplayStyle
import unnamed.AdHelper
import unnamed.AdQueryLoader
import unnamed.AdSection
import unnamed.BackOrCancelClickListener
import unnamed.DetailActionHandler
import unnamed.DetailActivityHolder
import unnamed.BrandSafetyTargetingKeys
import unnamed.WebClientActivityHolder
import unnamed.DetailLayoutChangeListener
import unnamed.DetailReaderClickListener
import unnamed.IntentExtras
import unnamed.Logger
import unnamed.QueryAndPlaceAdCoroutine
import unnamed.WebDetailPresenter
import unnamed.bindView

/**
 * Shows one item, or a bare URL, in the in-app web view with reader view and the item actions.
 */
class DetailActivity : FlipboardActivity() {
    val webView: FLWebView by bindView(R.id.detail_webview)
    val sourceDomainTextView: TextView by bindView(R.id.detail_source_domain)
    val readerViewButton: View by bindView(R.id.detail_reader_view)
    val adContainerView2: ViewGroup by bindView(R.id.detail_ad_container)
    private val likeButton: TextView by bindView(R.id.detail_like)
    private val commentButton: View by bindView(R.id.detail_comment)
    private val flipButton: View by bindView(R.id.detail_flip)
    private val shareButton: View by bindView(R.id.detail_share)
    private val backButton: View by bindView(R.id.detail_back)

    @JvmField var section: Section? = null
    var item: FeedItem? = null
    var webController: WebDetailPresenter? = null
    @JvmField val adsRepository = AdQueryLoader()
    var navFrom: String? = null
    /**
     * -1 when the intent carries no round-up carousel position.
     */
    var roundUpPosition = -1
    var itemPromoted = false
    var launchedFromInsideFlipboard = false
    var fromPartner = false
    var openedFromSearch = false
    /**
     * Passed to updateCoreActionStates as the on-item-page flag; it starts true.
     */
    var autoCenterActions = true
    /** Labels the like button with the item's like as it changes; held here, since the item holds its observers weakly. */
    private val likeLabel = object : FeedItem.CommentaryChangedObserver {
        override fun onCommentaryChanged(item: FeedItem) = likeButton.setText(if (item.isLiked) R.string.item_was_liked_state else R.string.like_button)
    }

    override fun getScreenName() = "detail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any bound view is touched below.
        setContentView(R.layout.detail_activity)
        navFrom = intent.getStringExtra("extra_nav_from")
        roundUpPosition = intent.getIntExtra("position_in_round_up_item_carousel", -1)
        itemPromoted = intent.getBooleanExtra("extra_item_promoted", false)
        launchedFromInsideFlipboard = launchedByFlipboard

        section = IntentExtras.getSection(intent)
        // Stays null when there is no section, through the safe call.
        item = section?.getItem(intent.getStringExtra("extra_current_item"))

        webView.overScrollHelper = DetailActivityHolder(this)
        val tracker = WebClientActivityHolder(this)
        val openUrl = intent.getStringExtra("detail_open_url")
        // Local copy, so the when below can smart-cast the mutable property.
        val shownItem = item
        // An explicit URL wins over the item; with neither, the activity finishes and returns
        // before any listener or ad setup runs.
        webController = when {
            openUrl != null -> WebDetailPresenter(this, webView, section, tracker).also { it.loadUrl(openUrl) }
            shownItem != null -> WebDetailPresenter(this, webView, section, shownItem, tracker)
            else -> {
                finish()
                return
            }
        }

        backButton.setOnClickListener(BackOrCancelClickListener(this, 0))
        readerViewButton.setOnClickListener(DetailReaderClickListener(this))
        // Reader view starts hidden (GONE) until updateReaderViewButton(true) is called.
        updateReaderViewButton(false)
        val actions = DetailActionHandler(this)
        likeButton.setOnClickListener { actions(ActionType.LIKE, false, false) }
        commentButton.setOnClickListener { actions(ActionType.COMMENT, false, false) }
        flipButton.setOnClickListener { actions(ActionType.FLIP, false, false) }
        shareButton.setOnClickListener { actions(ActionType.SHARE, false, false) }
        // With autoCenterActions still true here, like and comment are enabled exactly when an
        // item was found.
        updateCoreActionStates(item, autoCenterActions)
        // Labels the like button right away, then keeps it current through the observer.
        shownItem?.let { it.addObserver(likeLabel); likeLabel.onCommentaryChanged(it) }

        val adSection = section
        // Ads are set up only when both an item and a section were found, whether or not a URL was
        // also given.
        if (shownItem != null && adSection != null) {
            // Laid out while still empty, so the ad query knows the width it may fill.
            adContainerView2.visibility = View.VISIBLE
            adContainerView2.addOnLayoutChangeListener(DetailLayoutChangeListener(this, adsRepository, adSection, shownItem))
        }
    }

    fun updateReaderViewButton(available: Boolean) {
        readerViewButton.visibility = if (available) View.VISIBLE else View.GONE
    }

    /** Like and comment act on the item, so they are offered only while its own page is shown. */
    fun updateCoreActionStates(item: FeedItem?, onItemPage: Boolean) {
        likeButton.isEnabled = item != null && onItemPage
        commentButton.isEnabled = item != null && onItemPage
    }

    companion object {
        @JvmField val LOG = Logger("detail")

        /** Asks for the section's Ad Manager unit in the banner sizes, once the ad container's width is known. */
        @JvmStatic
        suspend fun loadProfileContent(activity: DetailActivity, ads: AdQueryLoader, item: FeedItem, section: Section, containerDpWidth: Int) {
            val unitId = AdHelper.getAdUnitForSection(section)?.unit_id
            // Keeps the display styles whose width is at most containerDpWidth, in enum order,
            // each as a size flagged true.
            val sizes = AdDisplayStyle.entries.filter { it.width <= containerDpWidth }.map { AdSection.Size(it.width, it.height, true) }
            // requestCount++ passes the current count as the index, then advances it for the next
            // request.
            queryAndPlaceAd(activity, AdSection(section.remoteid, unitId, sizes), section, item, ads.requestCount++)
        }

        /** Places the ad that fills, if any, and schedules the next query when detail ads refresh. */
        @JvmStatic
        suspend fun queryAndPlaceAd(activity: DetailActivity, adPlacement: AdSection, section: Section?, feedItem: FeedItem?, index: Int) {
            // Without a section, no ad is queried and no refresh is scheduled.
            section ?: return
            val density = activity.resources.displayMetrics.density
            val tags = feedItem?.brandSafetyTags.orEmpty()
            val brandSafety = BrandSafetyTargetingKeys(
                tags,
                feedItem?.brandSafetyKeywords.orEmpty(),
                feedItem?.getBrandSafetyAdjacentTopics().orEmpty(),
                setOfNotNull(feedItem?.sourceURL),
                feedItem?.sourceURL,
                if (tags.isEmpty()) null else tags.contains("b:clean")
            )
            val container = activity.adContainerView2
            // Sizes go to the loader in dp: a container 1080 px wide at density 3.0 is 360.
            val adView = activity.adsRepository.queryAd(activity, adPlacement, section, feedItem,
                (container.width / density).toInt(), (activity.window.decorView.height / density).toInt(), brandSafety, index)
            // Only an AdManagerAdView replaces the container's contents; any other result leaves
            // what is already shown.
            if (adView is AdManagerAdView) {
                container.removeAllViews()
                container.addView(adView)
            }
            // A null delay ends the cycle here; otherwise the next query is scheduled.
            val refreshMs = ActivityTask(activity, 0).invoke() as Long? ?: return
            // Launched in lifecycleScope, so a pending refresh is cancelled when the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                QueryAndPlaceAdCoroutine.queryAndPlaceAd(refreshMs, activity, adPlacement, section, feedItem, activity.adsRepository.requestCount++)
            }
        }
    }
}
