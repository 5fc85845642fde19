/*
 * Shows a local TV section feed with a spinner for choosing a location. onCreate takes the
 * location list from LocalTvLocationStore when cached, otherwise fetches it with
 * getMyList("local") on the io scheduler. On the main thread it fills the spinner and builds a
 * SectionFeedPage for the chosen location, whose root view goes into contentView. The lifecycle
 * methods forward active, inactive and backgrounded states to that presenter. Because the load is
 * asynchronous, resumePending records an onResume that happens before the presenter exists, and
 * the load handler then activates the presenter itself. The load subscription is kept in
 * locationDisposable and disposed in onDestroy.
 */
package flipboard.activities

import unnamed.subscribeQuietly
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.bindView
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.gui.FollowButton
import flipboard.model.FeedItem
import flipboard.model.MyListResult
import flipboard.service.FlipboardManager
import flipboard.service.Section
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.DelayedActivityTask
import unnamed.FinishOnClickListener
import unnamed.LocalTvLocationStore
import unnamed.PageState
import unnamed.SectionFeedPage

class FlipboardLocalTvActivity : FlipboardActivity() {
    /**
     * A reference to the presentation delegate
     */
    private var presenter: SectionFeedPage? = null

    /**
     * The currently viewed Section
     */
    private var currentSection: Section? = null

    /**
     * These view refs will be initialized lazily
     */
    private val contentView: ViewGroup by bindView(R.id.local_tv_main)

    private val loadingView: ProgressBar by bindView(R.id.local_tv_loading)

    private val spinner: Spinner by bindView(R.id.local_tv_location_spinner)

    private val locationSelectorContainer: View by bindView(R.id.local_tv_location_selector_container)

    private val backButton: View by bindView(R.id.local_tv_back_button)

    private val followButton: FollowButton by bindView(R.id.local_tv_follow_button)

    /**
     * Throws only if the class has no qualified name.
     */
    private val viewModel: PageState? by lazy {
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val modelClass = PageState::class
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName != null) {
            // This key matches ViewModelProvider's default key, so the same PageState instance is
            // returned as from a plain get of the class.
            return@lazy provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass)
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    /**
     * Boolean indicating whether or not we've previously been stopped.
     * On the next start the presenter is marked as returning from the background.
     */
    private var stopped = false

    /**
     * Pending flag for resume, since resume() may be called before the presenter is initialized.
     */
    private var resumePending = false

    /**
     * Subscription for the location list load, disposed when the activity is destroyed.
     */
    private var locationDisposable: Disposable? = null

    public override fun getItemsOnPage(): List<FeedItem>? {
        return presenter?.getItems()
    }

    public override fun getScreenName(): String {
        return "section"
    }

    public override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(R.layout.local_tv)
        val progressBarDrawable: Drawable = loadingView.indeterminateDrawable
        // Gives the loading spinner the brand red tint.
        progressBarDrawable.setTint(ContextCompat.getColor(this, R.color.brand_red))
        backButton.setOnClickListener(FinishOnClickListener(this))
        // Set before the presenter is built, since the presenter receives this view model.
        viewModel!!.navFrom = "flipboard_tv_home"
        val cachedLocations = LocalTvLocationStore.locations
        // A cached list is emitted directly without a network call.
        val locationSource = if (cachedLocations != null) {
            Observable.just(cachedLocations)
        } else {
            val s: Observable<MyListResult> = FlipboardManager.instance.apiClient.getService().getMyList("local")
            // Converts the fetched result into the stored location list.
            s.subscribeOn(Schedulers.io()).map(LocalTvLocationStore::fromMyList)
        }
        val loadLocationList = locationSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val initializationDisp = loadLocationList.doOnNext(Consumer { present: Any ->
            present as List<ValidSectionLink>
            loadingView.visibility = View.GONE
            // Uses the saved selection when it is 0 or more, otherwise defaultIndex floored at 0.
            // Example: saved -1 and default 3 give 3; saved -1 and default -1 give 0.
            val prev = if (LocalTvLocationStore.getSelectedIndex() > -1) LocalTvLocationStore.getSelectedIndex() else 0.coerceAtLeast(LocalTvLocationStore.defaultIndex)
            val adapter = ArrayAdapter(
                    this,
                    R.layout.tv_location_spinner_item,
                    present.map { valid: ValidSectionLink -> valid.title }
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            // The selection is set before the listener is attached, and the listener is given prev
            // as its starting index.
            spinner.setSelection(prev)
            spinner.onItemSelectedListener = LocalTvLocationSelectedListener(prev, this@FlipboardLocalTvActivity)
            locationSelectorContainer.visibility = View.VISIBLE
            // With an empty list or an out-of-range index, no presenter is created and the spinner
            // stays visible with nothing loaded below it.
            val validSection = present.elementAtOrNull(prev)
            if (validSection == null) return@Consumer
            // Gets or creates the current user's section from the link's remote id, title, service
            // and image.
            val section = FlipboardManager.instance.currentUser.getOrCreateSection(validSection.remoteId, null, validSection.title, validSection.service, validSection.imageUrl)
            val fab = followButton
            fab.setSection(section)
            fab.from = "flipboard_tv_home"
            // The presenter is created and given the bundle that onCreate received.
            val theActivePresenter = SectionFeedPage(this, viewModel!!, section, "flipboard_tv_home", false, false)
            theActivePresenter.onCreate(b)
            contentView.addView(theActivePresenter.getRootView())
            // onResume already ran while the list was loading, so the presenter is activated here
            // instead.
            if (resumePending) {
                resumePending = false
                theActivePresenter.setActive(true, true)
            }
            presenter = theActivePresenter
            currentSection = section
        })
                .doOnError(Consumer { error: Any ->
                    error as Throwable
                    // A failed load only hides the progress bar and leaves the selector and
                    // content empty.
                    loadingView.visibility = View.GONE
                })
        // Stores the disposable when the chain is subscribed so onDestroy can cancel a load that
        // is still running.
        initializationDisp.doOnSubscribe { locationDisposable = it }.subscribeQuietly()
    }

    public override fun onDestroy() {
        // Disposed first so a late result cannot build views on a destroyed activity.
        locationDisposable?.dispose()
        presenter?.onDestroy()
        super.onDestroy()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FlipboardManager.instance.setCurrentSection(null, currentSection)
    }

    public override fun onPause() {
        super.onPause()
        // Clears a pending resume so a load that finishes while paused leaves the presenter
        // inactive.
        resumePending = false
        presenter?.setActive(false, true)
    }

    public override fun onResume() {
        super.onResume()
        val theActivePresenter = presenter
        if (theActivePresenter == null) {
            // No presenter yet; the load handler will activate it when it creates one.
            resumePending = true
            return
        }
        theActivePresenter.setActive(true, true)
    }

    public override fun onStart() {
        super.onStart()
        // Get data from the Intent.
        val intent: Intent = getIntent()
        val shouldFinishOtherActivities = intent.getBooleanExtra("should_finish_other_section_activities", false)
        intent.removeExtra("should_finish_other_section_activities")

        // Finish other section activities after a short delay.
        if (shouldFinishOtherActivities) {
            // Runs DelayedActivityTask on this activity after 300 ms.
            FlipboardManager.instance.postDelayed(300L, DelayedActivityTask(this))
        }

        // stopped is set in onStop, so onBackgrounded runs once on each restart after a stop, and
        // never on the first start.
        if (stopped) {
            presenter?.onBackgrounded()
            stopped = false
        }
    }

    public override fun onStop() {
        stopped = true
        super.onStop()
    }

    companion object
}
