/*
 * Hosts one section, whose id comes from the intent. onCreate resolves the section and watches
 * feed action events. It then either calls loadSection at once or waits until the section's update
 * stream reports Finished or Error. loadSection may first offer a follow dialog for a branch deep
 * link. For a single-URL section it may open the item and finish. Otherwise it builds a
 * SectionView (logged-out users with no layout) or a TopicSpaceView, attaches it and replays any
 * resume that arrived early. Lifecycle callbacks forward active state, restarts and saved state to
 * that presenter. viewModel.itemOpened makes sure an item is opened at most once.
 */
package flipboard.activities

import unnamed.Logger
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import flipboard.core.R
import flipboard.gui.search.SearchPhoneActivity
import flipboard.gui.section.SectionNavigator
import flipboard.gui.section.SectionView
import flipboard.model.FeedItem
import flipboard.model.UserCommsType
import flipboard.model.toValidItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.SectionFetcher
import flipboard.service.AppUser
import flipboard.space.TopicSpaceView
import flipboard.toolbox.usage.UsageEvent
import unnamed.ActivityRunnable
import unnamed.AppLogger
import unnamed.BranchChoiceListener
import unnamed.BranchDeepLinkDismissListener
import unnamed.BranchFollowClickListener
import unnamed.ContentActivity
import unnamed.DelayedActivityTask
import unnamed.LambdaConsumerObserver
import unnamed.LoggingObserver
import unnamed.PageState
import unnamed.SectionEmpty
import unnamed.SectionPresenter
import unnamed.SectionTask
import unnamed.FeedbackResultConsumer
import unnamed.ToxicWarningState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.PackageItemModel
import unnamed.bindView
import unnamed.bindToActivity
import unnamed.NglSettings

/**
 * Activity displaying a section.
 */
class SectionActivity : ContentActivity() {

    public override fun obtainViewModel() = viewModel
    /**
     * This stays null until loadSection has created the presenter.
     */
    public override fun getItemsOnPage() = sectionPresenter?.getItems()

    public override fun getScreenName() = "section"

    /**
     * Assigned in onCreate before super.onCreate. The early-finish path never assigns it, which is
     * why onDestroy checks isInitialized.
     */
    override lateinit var section: Section
        private set

    private var sectionPresenter: SectionPresenter? = null
    private var itemToOpen: FeedItem? = null

    /**
     * Set in onStop and read in onStart, so onRestarted runs only after a real stop and not on the
     * first start.
     */
    private var wasStopped = false
    private var mockCarouselEnabled = false
    private val contentView: ViewGroup by bindView(R.id.section_main)
    private val loadingView: ProgressBar by bindView(R.id.section_main_loading)
    /**
     * Holds the observer that waits for the first load. loadSection disposes it, so later updates
     * cannot trigger loadSection again. Observers in disposables live until onDestroy.
     */
    private val pendingDisposables = mutableListOf<Disposable>()
    private val disposables = mutableListOf<Disposable>()
    /**
     * Obtained from the activity's ViewModelStore, so navFrom and itemOpened survive a
     * configuration change.
     */
    val viewModel: PageState by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[PageState::class]
    }
    /**
     * Records an onResume that arrived before the presenter existed, so loadSection can apply it.
     */
    private var resumePending = false

    override fun onCreate(b: Bundle?) {
        // super.onCreate must still be called even when the activity finishes immediately. Passing
        // null skips restoring saved state.
        if (isFinishing || skipSetup) {
            super.onCreate(null)
            finish()
            return
        }
        val pageName = intent.getStringExtra("extra_nav_from") ?: "unknown"
        val sectionId = intent.getStringExtra("extra_section_id")
        // Throws IllegalArgumentException when the intent has no section id.
        requireNotNull(sectionId)

        val section = FlipboardManager.instance.currentUser.getOrCreateSection(sectionId, null, null, null, null)
        this.section = section
        // The id extra may be missing. The item is only opened at the end of loadSection, once a
        // presenter exists.
        itemToOpen = section.getItem(intent.getStringExtra("extra_item_id_to_open"))

        super.onCreate(b)

        // Requires both the intent flag and the manager-wide switch, so a flag alone does not
        // enable the mock carousel.
        mockCarouselEnabled = intent.getBooleanExtra("mock_home_carousel", false) && FlipboardManager.instance.isMockCarouselEnabled

        viewModel.navFrom = pageName
        setContentView(R.layout.section_main)
        val drawable = loadingView.indeterminateDrawable
        drawable.setTint(ContextCompat.getColor(this, R.color.brand_red))

        val group = contentView
        val sections = FlipboardManager.instance.currentUser
        // This subscription is bound to the activity. Its observer is also kept in disposables and
        // disposed in onDestroy.
        val sectionChanges = sections.feedActionEvents.subject.bindToActivity(this)
        val sectionChangesObserver = LambdaConsumerObserver<Any>(FeedbackResultConsumer<Any>(group, this, sections))
        sectionChanges.subscribe(sectionChangesObserver)
        disposables.add(sectionChangesObserver)

        // Wait for the section to finish loading before showing it.
        if (section.tocSection.feedType == null && !section.hasLoaded) {
            val loadObserver = LoggingObserver<Any>()
            section.updates.subject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (it is Section.Update.Finished || it is Section.Update.Error) loadSection(b) }
                .bindToActivity(this)
                .subscribe(loadObserver)
            pendingDisposables.add(loadObserver)

            val sectionHasLayout = section.hasLayout()
            // The last argument is true only for remote ids that start with "singleurl", compared
            // case-sensitively.
            SectionFetcher.loadMoreItems(
                    section,
                    false, sectionHasLayout,
                    this.section.tocSection.remoteid.startsWith("singleurl", false))
        } else {
            loadSection(b)
        }

        // Finishes the activity on any SectionEmpty event, or on a SectionTask for this same
        // section id. This subscription is bound to the activity only.
        AppUser.eventBus.subject
            .filter { it is SectionEmpty || it is SectionTask && it.section.tocSection.remoteid == sectionId }
            .bindToActivity(this)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { finish() }
            .subscribe()
    }

    fun loadSection(b: Bundle?) {
        // The follow dialog is offered only when navFrom is "branch_deep_link" and properties are
        // present. Section loading then continues regardless.
        if (viewModel.navFrom == "branch_deep_link") {
            // Offer to follow the sections of a branch deep link.
            val viewModel = viewModel
            val manager = viewModel.flipboardManager
            val properties = viewModel.branchManager?.getProperties(this)
            if (properties != null) {
                val inviterName = "#" + properties.fromUserName
                val seedName = properties.sectionTitle.orEmpty()
                // Insertion order keeps the names array and the checked array aligned, and every
                // choice starts checked. Keys are display labels, so an inviter and a seed with
                // the same label collapse into one entry.
                val choices = LinkedHashMap<String, Boolean>()
                val inviterSection = manager.currentUser.getOrCreateSection(properties.fromUser.orEmpty(), null, null, null, null)
                val seedSection = manager.currentUser.getOrCreateSection(properties.remoteId.orEmpty(), null, null, null, null)
                // If neither section is followed, both are offered and the plural title uses the
                // seed's first word. If only the seed is followed, only the inviter is offered. If
                // only the inviter is followed, only the seed is offered. If both are followed, a
                // warning is logged and the null title shows no dialog.
                val title: String? = if (!inviterSection.isFollowed()) {
                    choices[inviterName] = true
                    if (!seedSection.isFollowed()) {
                        choices[seedName] = true
                        String.format(getString(R.string.branch_invite_dialog_title_multiple), inviterName, seedName.split(" ").first())
                    } else {
                        String.format(getString(R.string.branch_invite_dialog_title_singular), inviterName)
                    }
                } else if (seedSection.isFollowed()) {
                    Logger.main.warning("Tried to show a branch dialog when the user already followed both sections")
                    null
                } else {
                    choices[seedName] = true
                    String.format(getString(R.string.branch_invite_dialog_title_singular), seedName)
                }
                if (title != null) {
                    val names = choices.keys.toTypedArray()
                    // These three states are shared by the follow-click listener and the dismiss
                    // listener, which pair them with the same choices map and names.
                    val followClicked = ToxicWarningState()
                    val followInviter = ToxicWarningState()
                    val followSeed = ToxicWarningState()
                    val builder = AlertDialog.Builder(this, 0).setTitle(title)
                    builder.setMultiChoiceItems(names, choices.values.toBooleanArray(), BranchChoiceListener(choices, names))
                    builder.setPositiveButton(R.string.social_button_follow, BranchFollowClickListener(followInviter, choices, inviterName, followSeed, seedName, followClicked))
                        .setOnDismissListener(BranchDeepLinkDismissListener(viewModel, properties, followClicked, followInviter, followSeed))
                        .setNegativeButton(R.string.not_now_button, null)
                        .show()
                    // This is logged only when the dialog was actually shown.
                    val event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.user_comm)
                    event.set(UsageEvent.CommonEventData.type, UserCommsType.DIALOG)
                    event.set(UsageEvent.CommonEventData.display_style, UsageEvent.EventDataType.branch_deep_link)
                    event.submit()
                }
            }
        }
        val section = section
        // A single-URL item is used only when the section's first item is preselected and converts
        // to a valid item.
        val singleUrlItem = if (section.tocSection.remoteid.startsWith("singleurl", false))
            section.items.firstOrNull()?.takeIf { it.preselected }?.toValidItem()
        else
            null

        // first check if it's a single Url item.
        if (singleUrlItem != null && tryOpenItem(singleUrlItem, true)) {
            overridePendingTransition(0, 0)
            finish()
            return
        }
        val pageName = viewModel.navFrom
        loadingView.visibility = View.GONE
        // Disposing the pending observer here stops a later Finished or Error update from calling
        // loadSection a second time.
        contentView.removeView(loadingView)
        pendingDisposables.forEach { it.dispose() }
        pendingDisposables.clear()


        val fromSectionId = intent.getStringExtra("extra_nav_from_section_id")
        var fromSection: Section? = null
        // The source item is looked up only when the source section is found, so a missing section
        // id leaves both null.
        if (fromSectionId != null) {
            fromSection = FlipboardManager.instance.currentUser.findSection(fromSectionId)
        }

        val fromItemId = intent.getStringExtra("extra_nav_from_item_id")
        var fromItem: FeedItem? = null
        if (fromSection != null) {
            fromItem = fromSection.getItem(fromItemId)
        }

        val openFromSamsungWidget = intent.getBooleanExtra("extra_launched_from_samsung", false)
        val openSocialCard = intent.getBooleanExtra("extra_open_social_card", false)

        // This simplifies to isExternalLaunch || openFromSamsungWidget || !openedFromApp. For
        // example, a launch from inside the app, not from the widget, gives false.
        val postToMagazineAfterOpen = !(!isExternalLaunch && !openFromSamsungWidget && openedFromApp)

        val sectionHeader: View = if (!FlipboardManager.instance.currentUser.isLoggedIn() && !section.hasLayout()) {
            // Toxic-content art is allowed only when NGL is disabled. The retry is shown when the
            // load ended without the section loading.
            val canShowToxicContentArtOnImageFailure = !NglSettings.isNglEnabled()
            val shouldShowRetry = !section.hasLoaded
            val a = SectionView(
                    pageName,
                    null,
                    fromSection,
                    fromItem,
                    section,
                    null,
                    null,
                    null,
                    canShowToxicContentArtOnImageFailure,
                    shouldShowRetry,
                    postToMagazineAfterOpen,
                    false,
                    mockCarouselEnabled,
                    openSocialCard,
                    true,
                    this)

            sectionPresenter = a
            // For this branch the paginator goes to sectionPresenterView, and the flip view is
            // what gets added to the container.
            this.sectionPresenterView = a.paginator
            a.flipView
        } else {
            // Night mode is forced for NGL sections and for any section whose darkTheme is set.
            if (section.isNglSection || section.darkTheme != null) {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            }

            val sectionView = TopicSpaceView(this@SectionActivity,
                    viewModel,
                    section,
                    pageName,
                    fromSection,
                    fromItem,
                    postToMagazineAfterOpen,
                    mockCarouselEnabled,
                    openSocialCard,
                    resources.getDimensionPixelSize(R.dimen.spacing_32),
                    true)

            sectionPresenter = sectionView
            sectionView.rootView
        }

        val sectionMainContainer = requireViewById<ViewGroup>(R.id.section_main_container)
        sectionMainContainer.addView(sectionHeader)
        // Restores the bundle that onSaveInstanceState stored under "section_presenter", if there
        // was one.
        sectionPresenter?.onCreate(if (b != null) b.getBundle("section_presenter") else null)
        // onResume may have run while the section was still loading, so the activation is replayed
        // here once.
        if (resumePending) {
            resumePending = false
            sectionPresenter?.setActive(true, true)
        }

        val item = itemToOpen
        // The item is opened only after the presenter exists. tryOpenItem's guard keeps a
        // recreated activity from opening it again.
        val itemToShow = item?.toValidItem()
        itemToShow?.let {
            tryOpenItem(it, false)
        }
    }

    /**
     * Returns true only on the first call for this view model. A single-URL open is marked as
     * non-internal navigation.
     */
    fun tryOpenItem(item: PackageItemModel<FeedItem>, isSingleUrl: Boolean): Boolean {
        if (!viewModel.itemOpened) {
            viewModel.itemOpened = true
            SectionNavigator.openItem(item, section, activity = this, isInternalNav = !isSingleUrl, view = null, navFrom = viewModel.navFrom)
            return true
        }
        return false
    }

    override fun onDestroy() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        // Detaches the listener only when the section was assigned, because the early-finish path
        // never sets it.
        if (::section.isInitialized) section.listener = null
        sectionPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FlipboardManager.instance.setCurrentSection(null, section)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag keeps a presenter created while paused from being activated.
        resumePending = false
        sectionPresenter?.setActive(false, true)
    }

    override fun onResume() {
        super.onResume()
        if (sectionPresenter == null) {
            resumePending = true
        } else {
            sectionPresenter?.setActive(true, true)
        }
        contentView.post(ActivityRunnable(this))
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State is saved only when a presenter exists and shouldSkipStateSave() returns exactly
        // false.
        sectionPresenter?.saveState()?.takeIf { sectionPresenter?.shouldSkipStateSave() == false }?.also {
            outState.putBundle("section_presenter", it)
        }
    }

    public override fun onSearchRequested(): Boolean {
        val intent = Intent(this@SectionActivity, SearchPhoneActivity::class.java)
        intent.putExtra("search_term", null as String?)
        startActivity(intent)
        overridePendingTransition(0, 0)
        return true
    }

    override fun onStart() {
        super.onStart()
        val intent = intent
        // The extra is removed after it is read, so later onStart calls after a stop do not act on
        // it again. The task runs after 300 ms.
        val finishOthers = intent.getBooleanExtra("should_finish_other_section_activities", false)
        intent.removeExtra("should_finish_other_section_activities")
        if (finishOthers) {
            FlipboardManager.instance.postDelayed(300L, DelayedActivityTask(this))
        }
        // Only a start that follows onStop counts as a restart for the presenter.
        if (wasStopped) {
            sectionPresenter?.onRestarted()
            wasStopped = false
        }
    }

    override fun onStop() {
        wasStopped = true
        super.onStop()
    }

    companion object {

    }
}
