/*
 * An action bar for the view-history screen that switches between a title mode and a search mode.
 * The constructor inflates the layout, wires the back and search buttons, and sends the search
 * text, debounced, to searchTextChangedCallback. setSearchActive notifies searchModeToggled, swaps
 * which views show and submits an enter or exit usage event; the exit event carries the time
 * spent. dismissSearch leaves search mode, clears the text and hides the keyboard.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.widget.textChanges
import flipboard.core.R
import flipboard.history.ViewHistoryActivity
import flipboard.toolbox.usage.UsageEvent
import java.util.concurrent.TimeUnit

class HistorySearchActionBar(activity: ViewHistoryActivity) : FrameLayout(activity) {
    private val backButton: View
    private val searchEditText: TextView
    val clearButton: View
    val titleView: TextView
    val searchButton: View
    var searchTextChangedCallback: ((String) -> Unit)? = null
    var searchModeToggled: ((Boolean) -> Unit)? = null
    private val searchIcon: Drawable = context.getDrawable(R.drawable.ic_search)
    /**
     * -1 means no search session is being timed; it is set on entering search and reset on leaving
     * it.
     */
    private var searchStartTime: Long = -1
    var onClickBack: (() -> Unit)? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_history_action_bar, this)
        backButton = findViewById(R.id.view_history_action_bar_back_button)
        searchEditText = findViewById(R.id.view_history_action_bar_search_edit_text)
        clearButton = findViewById(R.id.view_history_action_bar_clear_button)
        titleView = findViewById(R.id.view_history_action_bar_title_view)
        searchButton = findViewById(R.id.view_history_action_bar_search_button)
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
        elevation = context.resources.getDimension(R.dimen.elevation_shadow_height)
        searchButton.setOnClickListener(ActivateOnClickListener(this))
        // Does nothing when onClickBack is not set.
        backButton.setOnClickListener { onClickBack?.invoke() }
        // Text changes are debounced before they reach the search callback on the main thread.
        searchEditText.textChanges()
            .doOnNext {
                // The search icon shows in the empty field as a hint.
                searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(if (it.isEmpty()) searchIcon else null, null, null, null)
            }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs about 500 ms after the last edit, with the latest text; a null callback
                // drops it.
                searchTextChangedCallback?.invoke(it.toString())
            }
            .subscribe()
        // Any editor action hides the keyboard and is reported as handled by returning true.
        searchEditText.setOnEditorActionListener { v, _, _ ->
            ContextCompat.getSystemService(v.context, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, 0)
            true
        }
    }

    /**
     * searchModeToggled is notified before any visibility change.
     */
    fun setSearchActive(searchActive: Boolean) {
        val currentCallback = searchModeToggled
        if (currentCallback != null) {
            currentCallback(searchActive)
        }

        // The search field shows exactly when search is active; the search button, clear button
        // and title show exactly when it is not.
        searchEditText.visibility = if (searchActive) View.VISIBLE else View.GONE
        searchButton.visibility = if (!searchActive) View.VISIBLE else View.GONE
        clearButton.visibility = if (!searchActive) View.VISIBLE else View.GONE
        titleView.visibility = if (!searchActive) View.VISIBLE else View.GONE

        if (searchActive) {
            searchStartTime = System.currentTimeMillis()
            val create = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
            create.set(UsageEvent.CommonEventData.type, UsageEvent.Filter.search_history)
            create.submit()
            UiUtils.showKeyboard(searchEditText)
        } else {
            val create2 = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general)
            create2.set(UsageEvent.CommonEventData.type, UsageEvent.Filter.search_history)
            // time_spent is added only after a timed enter; an exit with no recorded start sends
            // the event without it.
            if (searchStartTime > -1) {
                create2.set(
                    UsageEvent.CommonEventData.time_spent,
                    System.currentTimeMillis() - searchStartTime
                )
            }
            create2.submit()
            // Reset so that a later exit without a new enter reports no time_spent.
            searchStartTime = -1
        }
    }

    fun dismissSearch(): Boolean {
        // Returns false and changes nothing when the search field is not showing.
        if (searchEditText.visibility != View.VISIBLE) {
            return false
        }
        setSearchActive(false)
        // Clearing the text also feeds the text-change stream, so the search callback later
        // receives an empty string.
        searchEditText.text = ""

        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        // Nothing is hidden when the service is unavailable.
        imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        return true
    }
}
