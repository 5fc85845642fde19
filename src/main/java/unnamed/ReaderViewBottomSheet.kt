/*
 * A bottom sheet fragment that shows a reader-mode HTML page in a WebView under a toolbar of
 * social actions for one feed item. onCreate reads the arguments bundle to resolve the section,
 * feed item, reader document and toolbar flags. onCreateDialog then prunes the menu by the item's
 * capabilities and loads the HTML, so it needs onCreate to have found an arguments bundle and set
 * the lateinit section and feedItem first. Each lifecycle callback pushes a matching event into
 * lifecycleSubject, which callers observe through lifecycleEvents, and onStart forces the sheet
 * expanded and keeps it there.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.core.Observable
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import flipboard.gui.actionbar.LikeIconUpdater
import flipboard.model.FeedItem
import flipboard.model.ReaderDocument
import flipboard.service.FlipboardManager
import flipboard.service.Section

class ReaderViewBottomSheet : BottomSheetDialogFragment() {
    private var readerDocument: ReaderDocument? = null

    /**
     * When false the toolbar shows the logo, and every menu item except reader mode moves to the
     * overflow menu.
     */
    private var launchedFromInsideFlipboard: Boolean = false

    private var partnerId: String? = null

    /**
     * Taken from the dialog in onCreateDialog and used in onStart, which relies on the dialog
     * already existing.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private lateinit var feedItem: FeedItem
    private lateinit var section: Section

    private val lifecycleSubject = LifecycleSubject<LifecycleEvent>()
    val lifecycleEvents: Observable<LifecycleEvent> get() = lifecycleSubject

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(LifecycleEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(LifecycleEvent.CREATE)

        arguments?.let {
            // A missing key keeps the field's current value, because that value is passed as the
            // default.
            launchedFromInsideFlipboard =
                it.getBoolean("argument_launched_from_inside_flipboard", launchedFromInsideFlipboard)
            partnerId = it.getString("argument_partner_id", partnerId)
            readerDocument = BundleCompat.getParcelable(it, "reader_document", ReaderDocument::class.java)
            // A missing section id becomes an empty string rather than null.
            section = FlipboardManager.instance.currentUser.getOrCreateSection(it.getString("argument_section_id") ?: "", null, null, null, null)
            // Falls back to an empty FeedItem when the section has no item with that id, so the
            // menu logic always has an item to test.
            feedItem = section.getItem(it.getString("argument_item_id")) ?: FeedItem()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val contentView = View.inflate(context, R.layout.reader_view_bottomsheet, null)
        dialog.setContentView(contentView)
        bottomSheetBehavior = dialog.behavior

        val toolbar : FLToolbar = contentView.findViewById<FLToolbar>(R.id.toolbar)!!
        toolbar.apply {

            homeEnabled = true
            showFlipboardLogo = !launchedFromInsideFlipboard
            pageName = partnerId
            updateNavigation()

            val services = FlipboardManager.instance.getConfigService("flipboard")
            val iconUpdater = LikeIconUpdater(toolbar, services)
            val menu = toolbar.menu
            // Cleared before inflating, so the menu holds only social_actions entries, which the
            // checks below then remove one by one.
            menu.clear()

            requireActivity().menuInflater.inflate(R.menu.social_actions, menu)

            // Share
            if (!feedItem.canShareLink) {
                menu.removeItem(FLToolbar.MENU_SHARE_SYSTEM_ID)
            }

            // Like
            if (feedItem.isLikeableByUser(FlipboardManager.instance.currentUser)) {
                // Title, icon and checked state all follow the item's current like state.
                val liked = feedItem.isLiked
                menu.findItem(FLToolbar.MENU_LIKE_ID)
                    .setTitle(CommonUtils.capitalize(SocialCardUtils.getLikeActionLabel(context, services)))
                    .setIcon(getLikeIconDrawable(services, liked))
                    .setChecked(liked)
                toolbar.addOnAttachStateChangeListener(LikeStateAttachListener(feedItem, iconUpdater))
            } else {
                menu.removeItem(FLToolbar.MENU_LIKE_ID)
            }

            // Comment
            val primaryItem = feedItem.primaryItem
            val key = primaryItem.canReply
            // The comment action is removed for every item.
            menu.removeItem(FLToolbar.MENU_COMMENT_ID)

            // Flip
            if (feedItem.canShareLink) {
                menu.findItem(FLToolbar.MENU_FLIP_ID)
                    .setTitle(CommonUtils.capitalize(resources.getString(R.string.flip_button)))
            } else {
                menu.removeItem(FLToolbar.MENU_FLIP_ID)
            }

            // Save image.
            if (!ImageValidator.canSaveImage(feedItem)) {
                menu.removeItem(FLToolbar.MENU_SAVE_IMAGE_ID)
            }

            // View on web.
            val urls = feedItem.urls
            // Takes the first of the item's urls, or sourceURL when urls is null or empty; View on
            // web is removed when the result is null or blank.
            val url = urls?.let { it.firstOrNull() } ?: feedItem.sourceURL
            if (url.isNullOrBlank()) {
                menu.removeItem(FLToolbar.MENU_VIEW_ON_WEB_ID)
            }

            // Mark Unread
            if (!feedItem.canRead || !feedItem.canUnread || !feedItem.isRead) {
                menu.removeItem(FLToolbar.MENU_MARK_UNREAD_ID)
            }

            menu.removeItem(FLToolbar.MENU_REPORT_ID)
            menu.removeItem(FLToolbar.MENU_SHOW_LESS_LIKE_THIS_ID)

            setupDfpDebugMenu(section)
            addMenuItemClickListener(
                ReaderMenuItemClickListener(
                    toolbar = toolbar,
                    section = section,
                    item = feedItem,
                    primaryItem = primaryItem,
                )
            )

            toolbar.tintMenuIcons()

            // When the logo shows, like is dropped and every remaining item is forced into the
            // overflow menu.
            if (showFlipboardLogo) {
                val menu = this.menu
                menu.removeItem(FLToolbar.MENU_LIKE_ID)
                for (i in 0 until menu.size()) {
                    menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }

            // reader view menu item will always be shown and it is tied with a click listener
            val enterReaderViewMenuItem = toolbar.menu.findItem(R.id.menu_reader_view_mode)

            // Set after the overflow pass, so reader mode stays on the bar; the icon changes here,
            // so the menu is tinted again below.
            enterReaderViewMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            enterReaderViewMenuItem.setEnabled(true)
            enterReaderViewMenuItem.setIcon(R.drawable.ic_blnc_reader_filled)
            toolbar.tintMenuIcons()

            addMenuItemClickListener(ReaderModeMenuListener(this@ReaderViewBottomSheet))
        }

        val webView: WebView = contentView.findViewById<WebView>(R.id.reader_view_preview)!!
        webView.setWebChromeClient(FlipboardWebChromeClient())
        // JavaScript is on for the reader page, with the chrome client and ReaderWebViewClient
        // attached before loading.
        webView.settings.javaScriptEnabled = true

        val webViewClient = ReaderWebViewClient()
        webView.setWebViewClient(webViewClient)
        readerDocument?.let { webViewClient.readerDocument = it }

        arguments?.run {
            // Loaded with an empty base URL and no history URL; without reader_html nothing is
            // loaded.
            getString("reader_html")?.let { htmlData ->
                webView.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "")
            }
        }

        // Listen for key down events.
        dialog.setOnKeyListener(ReaderBottomSheetKeyListener(this))

        return dialog
    }

    override fun onDestroy() {
        // Teardown events are pushed before super, while setup events such as attach, create,
        // start and view created are pushed after it.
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

    override fun onStart() {

        super.onStart()

        lifecycleSubject.onNext(LifecycleEvent.START)

        // Expands the sheet each time the fragment starts.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Keep the sheet expanded when it is dragged or half expanded.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) = Unit

            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    // Half expanded and dragging both snap back to expanded, so the sheet cannot
                    // be dragged down or rest half open; other states are left alone.
                    BottomSheetBehavior.STATE_HALF_EXPANDED,
                    BottomSheetBehavior.STATE_DRAGGING -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    else -> Unit
                }
            }
        })
    }

    override fun onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW)
    }
}
