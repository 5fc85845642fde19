/*
 * Builds the board-creation page: it inflates the layout, sets up a debounced topic search, loads
 * recommended boards together with the user's favorites, and fills the list with suggestions the
 * user does not already have. Boards come from the copy cached on the current user, or from the
 * API, which then stores them there. The default list is kept in currentBoards so that an empty
 * query can bring it back. The error view is created on the first failed load and reused
 * afterwards. updateSlideOffset fades the page's parts in and out as the host slides it between 0
 * and 1.
 */
package flipboard.gui.board

import com.google.android.material.animation.AnimationUtils
import android.content.res.Resources
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ThemeUtils
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLChameleonImageView
import flipboard.gui.FLSearchEditText
import flipboard.io.FavoritesManager
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.RecommendedBoards
import flipboard.service.FlipboardManager
import flipboard.service.Section
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import flipboard.model.SearchResultItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import unnamed.BoardSelectionListener
import unnamed.BoardListConsumer
import unnamed.CheckedConsumer
import unnamed.SectionsLoadedConsumer
import unnamed.ErrorState
import unnamed.Interpolation
import unnamed.LazyValue
import unnamed.MutableHolder
import unnamed.LoggingObserver
import unnamed.PreferenceStore
import com.jakewharton.rxbinding4.widget.textChanges
import unnamed.UiUtils
import unnamed.SearchExperiments
import unnamed.SearchPage
import unnamed.SearchTextWatcher
import unnamed.subscribeQuietly
import unnamed.TextFitter
import unnamed.bindString
import unnamed.LifecycleBinder

/**
 * The constructor builds and wires the whole page; every board tapped in the list is passed to the
 * given listener.
 */
class BoardCreator(hostActivity: HomeCarouselActivity, boardSelectionListener: BoardSelectionListener) {
    val activity: FlipboardActivity

    val rootView: View
    val maskView: View
    val searchInput: FLSearchEditText
    val searchIconView: FLChameleonImageView
    val bottomLine: View
    val boardsList: BoardsRecyclerView
    val loadingIndicator: View
    val loadFailedStub: ViewStub
    val forYouTitle: Lazy<String>
    val popularTitle: Lazy<String>
    val relatedTopicsHeaderTitle: Lazy<String>
    val findMorePlaceholder: Lazy<String>
    val createPlaceholder: Lazy<String>
    /**
     * Read by the search icon: true makes a tap clear the query, false opens the keyboard on the
     * input.
     */
    var loaded = false
    val maskBackground: LazyValue<Int>
    /**
     * The previous value passed to updateSlideOffset, so the keyboard is hidden only when the page
     * leaves the fully open state.
     */
    var lastSlideOffset = 0.0f
    val buttonReducedContrastColor: Int
    /**
     * The default list built by populateBoards; searchBoards shows it again for an empty query,
     * and showBoards compares against it by identity.
     */
    var currentBoards = emptyList<TopicInfo>()
    /**
     * A single custom-board entry, shown in place of any empty list.
     */
    val emptyBoards: LazyValue<List<TopicInfo>>
    /**
     * True only when the list shown is the same instance as currentBoards, not merely an equal
     * list.
     */
    var showingDefault = true
    /**
     * Created from the stub on the first failed load and then reused, since a ViewStub can be
     * inflated only once.
     */
    var errorState: ErrorState? = null
    /**
     * The latest loaded result; populateBoards reads its recommended and editorial parts.
     */
    var recommendedBoards: RecommendedBoards? = null

    val isLoggedOut: Boolean
    val textScale: Float
    /**
     * Horizontal shift matching textScale: with a scale of 0.75 and an offset of 48 px, it is 0.25
     * * 48 = 12 px.
     */
    val textOffset: Float

    /**
     * Defaults to "0", which means no override.
     */
    private val prefStringOverride: String?
        get() = PreferenceStore.preferences().getString("pref_key_search_more_topics_override", "0")

    init {
        activity = hostActivity
        val inflater = LayoutInflater.from(hostActivity)
        val inflate = inflater.inflate(R.layout.board_creator, null)
        rootView = inflate
        val maskView = inflate.findViewById<View>(R.id.board_creator_mask)
        this.maskView = maskView
        val searchIconView = inflate.findViewById<FLChameleonImageView>(R.id.board_creator_search_icon)
        this.searchIconView = searchIconView
        val searchInput = inflate.findViewById<FLSearchEditText>(R.id.board_creator_input)
        this.searchInput = searchInput
        val bottomLine = inflate.findViewById<View>(R.id.board_creator_bottom_line)
        this.bottomLine = bottomLine
        val boardsList = inflate.findViewById<BoardsRecyclerView>(R.id.board_creator_boards_list)
        this.boardsList = boardsList
        val loadingIndicator = inflate.findViewById<View>(R.id.board_creator_loading_indicator)
        this.loadingIndicator = loadingIndicator
        val loadFailedStub = inflate.findViewById<ViewStub>(R.id.board_creator_loading_failed_viewstub)
        this.loadFailedStub = loadFailedStub
        forYouTitle = inflate.bindString(R.string.vertical_group_for_you)
        popularTitle = inflate.bindString(R.string.vertical_group_popular)
        relatedTopicsHeaderTitle = inflate.bindString(R.string.related_title)
        findMorePlaceholder = inflate.bindString(R.string.find_more_verticals_placeholder)
        createPlaceholder = inflate.bindString(R.string.vertical_create_placeholder_title)
        maskBackground = LazyValue { ContextCompat.getColor(inflate.context, R.color.brand_red) }
        buttonReducedContrastColor = ThemeUtils.getThemeAttrColor(R.attr.buttonReducedContrast, hostActivity)
        emptyBoards = LazyValue { listOf<TopicInfo>(BoardsRecyclerView.CustomBoardInfo(createPlaceholder.value)) }
        val k0 = FlipboardManager.instance
        val isLoggedIn = FlipboardManager.instance.currentUser.isLoggedIn()
        // Captured once here; populateBoards uses it to leave out the "for you" group for
        // logged-out users.
        isLoggedOut = isLoggedIn.not()
        loadBoards()
        boardsList.onBoardClick = { boardSelectionListener(it) }
        boardsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging the list puts the keyboard away.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) UiUtils.hideKeyboard(activity)
            }
        })
        // Logged-out users cannot type a search, and their hint uses the primary text colour
        // instead of the tertiary one.
        searchInput.isEnabled = isLoggedIn

        searchInput.setHintTextColor(ThemeUtils.getThemeAttrColor(if (isLoggedIn) R.attr.textTertiary
            else R.attr.textPrimary, hostActivity))
        val ressources = hostActivity.getResources()
        val offsetPixels = ressources.getDimensionPixelSize(R.dimen.home_carousel_scrolling_item_border_inside)
        // The space available for the hint is the screen width less the inner border; logged-in
        // users lose the search icon's width as well.
        var maxTitleWidth = Resources.getSystem().displayMetrics.widthPixels - offsetPixels
        // A non-"0" override preference only applies to builds that allow it; otherwise the experiment flag decides
        val flPref = if (k0.isDebugBuild()) prefStringOverride else "0"
        // For example, an override of "4" or "5" turns the more-topics hint on, any other value
        // except "0" turns it off, and "0" leaves the choice to the experiment flag.
        val topicBoardExperiment = if (flPref != "0") {
            flPref == "4" || flPref == "5"
        } else {
            SearchExperiments.moreTopicsEnabled
        }
        // The experiment hint takes precedence over the login-based choice.
        val hint = hostActivity.getString(
            if (topicBoardExperiment) R.string.find_your_passion_title_more_topics
            else if (isLoggedIn) R.string.find_your_passion_title
            else R.string.find_your_passion_title_intl
        ).uppercase()
        searchInput.setHint(hint)
        searchInput.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // The 250 ms debounce means a search runs only after typing pauses. switchMap drops the
        // previous search when new text arrives, so a slow old reply cannot overwrite newer
        // results. Text is trimmed, so a query of spaces counts as empty.
        searchInput.textChanges()
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { text -> searchBoards(text.toString().trim()) }
            .subscribe(LoggingObserver())
        searchInput.addTextChangedListener(SearchTextWatcher(this))
        // A GONE icon is also left untouched by updateSlideOffset, and in this case the title
        // width is not reduced.
        if (isLoggedIn.not()) {
            searchIconView.setVisibility(View.GONE)
        } else {
            searchIconView.setOnClickListener {
                // The icon clears a typed query, or else opens the keyboard on the empty input.
                if (loaded) searchInput.setText(null) else UiUtils.showKeyboard(searchInput)
            }
            val searchMinWidthPixels = ressources.getDimensionPixelSize(R.dimen.home_carousel_board_creation_page_search_icon_width)
            maxTitleWidth -= searchMinWidthPixels
        }
        val originalTextSize = searchInput.getTextSize()
        val minTitleTextSizePixels = ressources.getDimensionPixelSize(R.dimen.home_carousel_board_creation_page_header_min_text_size)
        val density = Resources.getSystem().displayMetrics.density
        // Shrinks the hint text so it fits into the available width
        TextFitter.fitText(searchInput, searchInput.getHint().toString(), maxTitleWidth, minTitleTextSizePixels, density)
        val fitTextSize = searchInput.getTextSize()
        // For example, a 40 px hint fitted down to 30 px gives a scale of 0.75.
        textScale = fitTextSize / originalTextSize
        textOffset = (1.0f - textScale) * offsetPixels.toFloat()

        // At 0 the mask is fully opaque and the input, bottom line and icon are invisible.
        // lastSlideOffset is still 0, so no keyboard is hidden.
        updateSlideOffset(0.0f)
        // Favorites events are tied to the root view's lifecycle; each event is handed to
        // SectionsLoadedConsumer on the main thread.
        LifecycleBinder.bindToView(FavoritesManager.events.subject, rootView)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SectionsLoadedConsumer<Any>(this))
            .subscribe(LoggingObserver())
        // A load that failed while the page was away is retried when it is shown again.
        val ox = Runnable { if (errorState?.view?.visibility == View.VISIBLE) loadBoards() }
        // The retry runs on every attach, but only while the error view is visible.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = ox.run()
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    /**
     * v is the slide fraction from 0 (closed) to 1 (open). The mask fades out over 0–0.2, so v =
     * 0.1 gives alpha 0.5. The input appears only at 0.999 or above. The bottom line fades in over
     * 0.75–1, so v = 0.875 gives alpha 0.5. The icon slides in from its own width over 0.9–1.
     */
    fun updateSlideOffset(v: Float) {
        maskView.let {
            if (v <= 0.2f) {
                it.setAlpha((0.2f - v) / 0.2f)
                it.setVisibility(View.VISIBLE)
            } else {
                it.setVisibility(View.INVISIBLE)
            }
        }
        searchInput.let {
            val searchVisible = (v >= 0.999f)
            if (searchVisible) {
                it.setVisibility(View.VISIBLE)
            } else {
                it.setVisibility(View.INVISIBLE)
                // The keyboard is hidden once, on the step from fully open to anything lower, not
                // on every later call.
                val hideInput = (lastSlideOffset >= 0.999f)
                if (hideInput) {
                    val h = ContextCompat.getSystemService(it.getContext(), InputMethodManager::class.java)
                    if (h is InputMethodManager) {
                        h.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        }
        // This must come after the input check, which reads the previous value.
        lastSlideOffset = v
        bottomLine.let {
            if (v >= 0.75f) {
                val overSlideOffset = v - 0.75f
                it.setAlpha(overSlideOffset / 0.25f)
                it.setVisibility(View.VISIBLE)
            } else {
                it.setVisibility(View.INVISIBLE)
            }
        }
        searchIconView.let {
            // A GONE icon belongs to a logged-out user and keeps its hidden state.
            if (it.getVisibility() != View.GONE) {
                if (v >= 0.9f) {
                    // The divisor is 1.0f - 0.9f as a float, so u runs from 0 to 1. For example, v
                    // = 0.95 gives u ≈ 0.5, half the width as translation and alpha 0.5.
                    val u = (v - 0.9f) / 0.100000024f
                    it.setTranslationX(AnimationUtils.lerp(u, it.getMeasuredWidth().toFloat(), 0.0f))
                    it.setAlpha(u)
                    it.setVisibility(View.VISIBLE)
                } else {
                    it.setVisibility(View.INVISIBLE)
                }
            }
        }
    }

    /**
     * Shows the loading indicator and hides any old error view before the load starts, so a retry
     * starts from a clean state.
     */
    fun loadBoards() {
        var categoriesFilteredByBoards: Observable<RecommendedBoards>
        loadingIndicator.setVisibility(View.VISIBLE)
        errorState?.let {
            it.view.setVisibility(View.GONE)
        }
        // The holder carries the favorites out of the stream through SectionListSetter. It starts
        // empty, so the concatenation still works if no favorites arrive.
        val sections = MutableHolder<List<Section>>()
        sections.value = emptyList()
        val k0 = FlipboardManager.instance
        val creator = k0.currentUser
        val showCache = creator.cachedRecommendedBoards
        categoriesFilteredByBoards = if (showCache == null) {
            val k1 = FlipboardManager.instance
            k1.apiClient.getService()
                .getRecommendedBoards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { creator.cachedRecommendedBoards = it }
        } else {
            Observable.just(showCache)
        }
        categoriesFilteredByBoards
            .flatMap(CreatorBoardsLoader(sections), Int.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CheckedConsumer<RecommendedBoards> {
                recommendedBoards = it
                // Titles from the user's sections and from the loaded favorites are both left out
                // of the suggestions.
                populateBoards(this, k0.currentUser.sections + sections.value)
            })
            .doFinally { loadingIndicator.setVisibility(View.GONE) }
            .doOnError(CheckedConsumer<Throwable> {
                loadingIndicator.setVisibility(View.GONE)
                // On the first failure the stub is inflated and wrapped with a retry action that
                // calls loadBoards again.
                errorState ?: apply {
                    val erroredView = loadFailedStub.inflate()!!
                    errorState = ErrorState(erroredView) { loadBoards() }
                }
                errorState?.let {
                    val d = it.messageView
                    val k0 = FlipboardManager.instance
                    val isConnected = k0.networkManager.isConnected()
                    // A connected device shows the generic error text; a disconnected one shows
                    // the offline text.
                    if (isConnected) {
                        it.titleView.setText(it.errorTitle.value)
                        d.setText(it.errorMessage.value)
                    } else {
                        it.titleView.setText(it.offlineTitle.value)
                        d.setText(it.offlineMessage.value)
                    }
                    it.view.setVisibility(View.VISIBLE)
                }
            }).subscribeQuietly()
    }

    /**
     * An empty list shows the single placeholder entry, and the list always scrolls back to the
     * top.
     */
    fun showBoards(allBoards: List<TopicInfo>) {
        showingDefault = (allBoards === currentBoards)
        val boards = if (allBoards.isEmpty()) emptyBoards.value else allBoards
        boardsList.boards = boards
        boardsList.scrollToPosition(0)
    }

    /** Searches topics for [query] and shows them; an empty query brings back the default boards. */
    fun searchBoards(query: String): Observable<List<Any>> {
        // Returning empty means nothing reaches the subscriber in init; the defaults are shown
        // directly.
        if (query.isEmpty()) {
            showBoards(currentBoards)
            return Observable.empty()
        }
        return FlipboardManager.instance.apiClient.search(query, "topic")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { categories -> SearchResultTopicMapper(categories, query, this).apply(SearchPage(FavoritesManager.sections.toList())) }
            .doOnNext(BoardListConsumer(this))
            .onErrorResumeNext { Observable.empty() }
    }

    /**
     * For each recommended-boards value, loads the favorites, writes them to the holder, and then
     * emits the same recommended boards once for each favorites emission.
     */
    class CreatorBoardsLoader(val sections: MutableHolder<List<Section>>) : Function<RecommendedBoards, Observable<RecommendedBoards>> {
        override fun apply(recommendedBoards: RecommendedBoards): Observable<RecommendedBoards> {
            val postList = FavoritesManager
                .loadFavorites()
                .doOnNext(SectionListSetter(sections))
            return postList
                .map(ConstantBoardsMapper(recommendedBoards))
        }
    }

    companion object {
        @JvmStatic
        fun populateBoards(creator: BoardCreator, allBoards: List<*>) {
            // Titles of the existing boards, so they are not suggested again
            val boardHashtags = ArrayList<String>(allBoards.size)
            for (section in allBoards as Iterable<Section>) {
                val tag = section.title
                if (tag != null) {
                    boardHashtags += tag
                }
            }
            val list = mutableListOf<TopicInfo>()
            if (!creator.isLoggedOut) {
                val recommendedByAlgo = creator.recommendedBoards?.recommendedResults
                if (recommendedByAlgo != null) {
                    val boards = ArrayList<TopicInfo>()
                    for (o2 in recommendedByAlgo) {
                        val normalizedTitle =
                            o2.title
                        if (normalizedTitle !in boardHashtags) {
                            boards += o2
                        }
                    }
                    if (boards.isNotEmpty()) {
                        val value = creator.forYouTitle.value
                        list += BoardsRecyclerView.HeaderInfo(value)
                        list.addAll(boards)
                    }
                }
            }
            val editorial = creator.recommendedBoards?.editorialResults
            if (editorial != null) {
                val boards = ArrayList<TopicInfo>()
                for (o2 in editorial) {
                    val title = o2.title
                    if (title !in boardHashtags) {
                        boards += o2
                    }
                }
                if (boards.isNotEmpty()) {
                    // The "popular" header is added only when a "for you" group comes before it.
                    if (list.isNotEmpty()) {
                        val title = creator.popularTitle.value
                        list += BoardsRecyclerView.HeaderInfo(title)
                    }
                    list.addAll(boards)
                }
            }
            val title =
                if (FlipboardManager.instance.currentUser.isLoggedIn()) creator.findMorePlaceholder.value
                else creator.createPlaceholder.value
            val customBoard = BoardsRecyclerView.CustomBoardInfo(title)
            list += customBoard
            // Set before showBoards so that showingDefault becomes true.
            creator.currentBoards = list
            // Clearing the text also sends an empty query through the debounced search, which
            // shows currentBoards again.
            creator.searchInput.setText(null)
            creator.showBoards(creator.currentBoards)
        }
    }
}
