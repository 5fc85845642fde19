/*
 * Shows model data as raw JSON, with the view chosen by a display type carried in the launching
 * intent: a list of explorer views for one item, the user's section list, one section's items, or
 * one item's or its commentary's pretty-printed JSON. launch packs the section, item and type into
 * the intent, and onCreate reads them back. If the type is missing, onCreate finishes; if a view
 * needs a section or item that is absent, it reports the problem and stops. Observers added in
 * onCreate are kept in fields so onDestroy can detach them. For single-item views, typing in the
 * search box runs highlightMatches over the loaded JSON text.
 */
package flipboard.activities

import androidx.core.content.IntentCompat
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.BaseModel
import unnamed.JsonExplorerType
import unnamed.CrashReporter
import unnamed.FeedItemAdapter
import unnamed.ItemClickListener
import unnamed.JsonExplorerClickListener
import unnamed.JsonHelper
import unnamed.SectionChangeListener
import unnamed.JsonExplorerItemClickListener
import unnamed.CommonUtils
import unnamed.SectionItemClickListener
import unnamed.SectionItemIntents
import unnamed.SectionItemRenderer
import unnamed.SectionItemBinder
import unnamed.ShareMenuClickListener
import unnamed.bindColor
import unnamed.bindView
import unnamed.nullIfBlank

class JsonExplorerActivity : FlipboardActivity() {
    /**
     * Kept from onCreate so that onDestroy detaches sectionListener from the same section it was
     * added to.
     */
    private var currentSection: Section? = null
    /**
     * Set only in the SECTION view when the section has no items yet; otherwise null, and the
     * removal in onDestroy does nothing.
     */
    private var sectionListener: SectionChangeListener? = null
    /**
     * Set only in the ALL_SECTIONS view, and cleared in onDestroy after it is removed from the
     * lifecycle.
     */
    private var observer: AdapterRefreshObserver? = null
    /**
     * Read by onPrepareOptionsMenu to enable the share item; it starts false, so share is disabled
     * until something sets it.
     */
    var shareEnabled = false
    var loading = false

    //Views
    val toolbar by bindView<FLToolbar>(R.id.json_explorer_toolbar)
    val listView by bindView<ListView>(R.id.json_explorer_listview)
    val loadingIndicator by bindView<ProgressBar>(R.id.json_explorer_loading)
    val searchView by bindView<SearchView>(R.id.json_explorer_search)
    val jsonTextView by bindView<TextView>(R.id.json_explorer_json)
    /**
     * Background color given to highlightMatches for every match span.
     */
    val highlightColor by bindColor(R.color.search_highlight)

    override fun getScreenName(): String = "json_explorer"

    /**
     * Makes the requested orientation follow the user's rotation setting on this screen.
     */
    override fun updateOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    /**
     * Serializes and pretty-prints the model on Dispatchers.Default, then resumes on the lifecycle
     * scope's main dispatcher to set and show the text. The coroutine is cancelled if the activity
     * is destroyed first.
     */
    private fun loadJsonSource(source: BaseModel) {
        lifecycleScope.launch {
            val getJson = async(Dispatchers.Default) {
                CommonUtils.prettyPrintJson(JsonHelper.toJson(source))
            }

            jsonTextView.text = getJson.await()
            jsonTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Used by the SECTION view and by group items in the ITEM view. The click listener receives
     * the section the items belong to.
     */
    fun showItems(section: Section, items: List<FeedItem>) {
        listView.adapter = FeedItemAdapter(items)
        listView.onItemClickListener = JsonExplorerItemClickListener(this, section)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a display type, the activity closes before any layout is set.
        val displayType = IntentCompat.getSerializableExtra(intent, "extra_display_type", JsonExplorerType::class.java)
        if (displayType == null) {
            finish()
            return
        }

        setContentView(R.layout.json_explorer)
        setToolbar(toolbar)
        toolbar.addMenuItemClickListener(ShareMenuClickListener(this))

        // Section and item are both optional in the intent; each branch below checks only the ones
        // it needs.
        currentSection = SectionItemIntents.getSection(intent)
        val section = currentSection

        val item = SectionItemIntents.getItem(intent)

        when (displayType) {

            JsonExplorerType.TOP -> {

                // On a missing section or item, the error is reported and onCreate returns with
                // the layout already set, leaving an untitled toolbar and an empty list while the
                // activity stays open.
                if (section == null) {
                    CrashReporter.report("Missing section metadata")
                    return
                }

                if (item == null) {
                    CrashReporter.report("Missing item metadata")
                    return
                } else {
                    toolbar.setTitle(R.string.json_explorer)

                    // The first three options are always offered. An item whose commentary has
                    // neither global nor profileMetrics gets three rows, and otherwise four.
                    val allowedDisplays =
                        buildSet {
                            add(JsonExplorerType.ALL_SECTIONS)
                            add(JsonExplorerType.SECTION)
                            add(JsonExplorerType.ITEM)
                            //Only load options for comments we can load extra commentary for
                            if (item.commentary.global != null || item.commentary.profileMetrics != null) {
                                add(JsonExplorerType.ITEM_COMMENTARY)
                            }
                        }
                    val adapter = SectionItemRenderer(section, item, allowedDisplays)
                    listView.adapter = adapter
                    listView.onItemClickListener = ItemClickListener(this, section, item, adapter)
                }
            }
            JsonExplorerType.ALL_SECTIONS -> {
                toolbar.setTitle(R.string.json_explorer)
                // Lists the current user's sections as they are when the view is built.
                val sectionListAdapter = SectionItemBinder(FlipboardManager.instance.currentUser.sections)
                listView.adapter = sectionListAdapter
                listView.onItemClickListener = SectionItemClickListener(this, sectionListAdapter)

                //Force repaints while we're using the same section list
                observer = AdapterRefreshObserver(sectionListAdapter).also { lifecycle.addObserver(it) }
            }
            JsonExplorerType.SECTION -> {
                if (section == null) {
                    CrashReporter.report("Missing section metadata")
                    return
                }
                toolbar.setTitle(section.title)

                // Because the button is a list header, it takes position 0, and the item rows
                // reach the click listener shifted by one.
                val button = Button(this)
                button.setText(R.string.json_explorer_section_metadata_button_text)
                button.setOnClickListener(JsonExplorerClickListener(this, section))
                listView.addHeaderView(button)

                val items = section.items;
                // When no items are cached, the spinner is shown and the SectionChangeListener is
                // registered before the refresh is requested, so it is in place for any change the
                // refresh reports. Otherwise the cached items are listed at once.
                if (items.isEmpty()) {
                    loadingIndicator.visibility = View.VISIBLE
                    sectionListener = SectionChangeListener(this, section).also {
                        section.addObserver(it)
                    }
                    FeedUpdater.refreshSection(section, true, false)
                } else {
                    showItems(section, items)
                }
            }
            JsonExplorerType.ITEM -> {
                if (section == null) {
                    CrashReporter.report("Missing section metadata")
                    return
                }

                // With a section but no item, the section's tocSection is shown as JSON under the
                // section title.
                if (item == null) {
                    loadJsonSource(section.tocSection)
                    toolbar.setTitle(section.title)
                } else {
                    // A group item lists its children like a section, and a null child list shows
                    // as empty. Any other item shows its own JSON with search.
                    if (item.isGroup) {
                        toolbar.setTitle(item.title)
                        showItems(section, item.items ?: emptyList())
                    } else {
                        // A null or blank title falls back to the empty-title string.
                        toolbar.setTitle(item.title?.nullIfBlank() ?: getString(R.string.json_explorer_item_title_empty))
                        loadJsonSource(item)

                        searchView.visibility = View.VISIBLE
                        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextChange(s: String): Boolean {
                                // Blank queries and queries under three characters leave the text
                                // as it is. The query is compared as typed against lowercased,
                                // accent-stripped text, so a query with capitals or accents finds
                                // nothing.
                                if (!s.isBlank() && s.length >= 3) {
                                    jsonTextView.text = jsonTextView.text?.let { highlightMatches(it, s, highlightColor) }
                                }
                                // Returning false leaves the SearchView's own change handling in
                                // place, while returning true on submit stops its default submit
                                // action.
                                return false
                            }

                            override fun onQueryTextSubmit(s: String): Boolean {
                                return true
                            }
                        })
                    }
                }
            }
            // Works like a plain item in the ITEM view, but shows the item's commentary JSON and
            // needs no section.
            JsonExplorerType.ITEM_COMMENTARY -> {
                if (item == null) {
                    CrashReporter.report("Missing item metadata")
                    return
                } else {
                    toolbar.setTitle(item.title?.nullIfBlank() ?: getString(R.string.json_explorer_item_title_empty))
                    loadJsonSource(item.commentary)
                    searchView.visibility = View.VISIBLE
                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(s: String): Boolean {
                            if (!s.isBlank() && s.length >= 3) {
                                jsonTextView.text = jsonTextView.text?.let { highlightMatches(it, s, highlightColor) }
                            }
                            return false
                        }

                        override fun onQueryTextSubmit(s: String): Boolean {
                            return true
                        }
                    })
                }
            }
        }
    }

    /**
     * The share item's enabled state is applied afterwards in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.json_explorer_menu, menu)
        return true
    }

    /**
     * Detaches the section observer only if one was added, and drops the lifecycle observer,
     * before the base class runs its teardown.
     */
    override fun onDestroy() {
        sectionListener?.let {
            currentSection?.removeObserver(it)
        }

        observer?.let {
            lifecycle.removeObserver(it)
        }
        observer = null

        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.json_explorer_menu_share)?.isEnabled = shareEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * Section and item may be null. The display type is stored under the key that onCreate
         * reads, and without it onCreate finishes.
         */
        fun launch(context: Context, section: Section?, item: FeedItem?, displayType: JsonExplorerType) {
            val intent = Intent(context, JsonExplorerActivity::class.java).also {
                SectionItemIntents.putSection(it, section)
                SectionItemIntents.putItem(it, item)
                it.putExtra("extra_display_type", displayType)
            }

            context.startActivity(intent)
        }

        /**
         * Searches a copy of text that has been NFD-decomposed, stripped of combining marks and
         * lowercased, and places each match's indices as a background span on a SpannableString of
         * the original; with no match, the input is returned unchanged. For example, text "Café
         * café" and search "cafe" give the copy "cafe cafe", with spans at 0–4 and 5–9. Indices
         * line up only when stripping restores characters one to one, as with precomposed accented
         * letters.
         */
        fun highlightMatches(text: CharSequence, searchText: String, color: Int) : CharSequence {
            val normalizedString = Normalizer.normalize(text, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

            val normalizedCommentary = pattern.matcher(normalizedString).replaceAll("").lowercase(Locale.getDefault())

            val index = normalizedCommentary.indexOf(searchText)

            if (index >= 0) {
                val spannable = SpannableString(text)
                var workingIndex = index
                while (workingIndex >= 0) {
                    val closingIndex = workingIndex + searchText.length
                    spannable.setSpan(BackgroundColorSpan(color),
                        workingIndex,
                        closingIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Searching resumes at the end of the last match, so overlapping occurrences
                    // are skipped; for example, "aa" in "aaa" marks only 0–2.
                    workingIndex = normalizedCommentary.indexOf(searchText, closingIndex)
                }
                return spannable
            } else {
                return text
            }
        }
    }
}
