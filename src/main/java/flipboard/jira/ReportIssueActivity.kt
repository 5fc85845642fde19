/*
 * Screen that collects a reporter, area, issue type, summary and description and files them as an
 * issue through the jira API. Reporter typing is debounced and mapped by ReporterQueryMapper into
 * user searches whose results fill a dropdown. Picking a user goes through selectReporter, which
 * saves it in preferences and shows it as a chip. Picking an area sets selectedProject and
 * rebuilds the issue-type choices. sendIssue marks missing fields and closes the screen once the
 * issue is created. Back asks before discarding.
 */
package flipboard.jira

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.jakewharton.rxbinding4.widget.textChanges
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import flipboard.core.R
import flipboard.jira.model.Field
import flipboard.jira.model.Issue
import flipboard.jira.model.IssueFields
import flipboard.jira.model.User
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import java.util.concurrent.TimeUnit
import unnamed.EditHomeOrClearReporterClickListener
import unnamed.AutoCompleteFocusListener
import unnamed.ImageLoader
import unnamed.IssueType
import unnamed.JiraProject
import unnamed.JsonHelper
import unnamed.LoggingObserver
import unnamed.PreferenceStore
import unnamed.ReportFailureHandler
import unnamed.RequestLogStore
import unnamed.bindToActivity
import unnamed.bindToView

class ReportIssueActivity : FlipboardActivity() {

    private var presenter: RequestLogStore? = null
    private var currentSection: Section? = null
    /**
     * Stays null until a reporter is picked or restored, and sendIssue will not file while it is
     * null.
     */
    @JvmField var selectedReporter: User? = null
    /**
     * Set only by picking an area; it decides which issue types populateIssueTypes offers.
     */
    private var selectedProject: JiraProject? = null
    /**
     * Taken from the extra_screenshot_uri extra in onCreate and shown as a preview.
     */
    private var screenshotUri: Uri? = null
    /**
     * Starts as BUG and is reset to BUG when the chosen project does not offer the current type.
     */
    private var issueType: IssueType = IssueType.BUG


    /**
     * Each view accessor calls findViewById on every read, so they work only after setContentView
     * in onCreate.
     */
    private val reporterTextInputLayout: TextInputLayout get() = findViewById(R.id.report_issue_reporter_input_layout)
    val reporterAutoCompleteTextView: AutoCompleteTextView get() = findViewById(R.id.report_issue_reporter_input)
    val reporterChipGroup: ViewGroup get() = findViewById(R.id.report_issue_reporter_chip_group)

    private val areaTextInputLayout: TextInputLayout get() = findViewById(R.id.report_issue_area_input_layout)
    private val areaAutoCompleteTextView: AutoCompleteTextView get() = findViewById(R.id.report_issue_area_input)

    private val issueTypeAutoCompleteTextView: AutoCompleteTextView get() = findViewById(R.id.report_issue_type_input)

    private val summaryTextInputLayout: TextInputLayout get() = findViewById(R.id.report_issue_summary_input_layout)
    private val summaryTextView: TextView get() = findViewById(R.id.report_issue_summary_input)

    private val descriptionTextInputLayout: TextInputLayout get() = findViewById(R.id.report_issue_description_input_layout)
    private val descriptionTextView: TextView get() = findViewById(R.id.report_issue_description_input)

    private val screenshotImageView: ImageView get() = findViewById(R.id.report_issue_screenshot)

    private val backButton: View get() = findViewById(R.id.report_issue_back_button)
    private val sendButton: View get() = findViewById(R.id.report_issue_send_button)

    /**
     * Resolved on first use and shown as the error on every required field left empty.
     */
    private val reasonRequiredText: String by lazy { getString(R.string.fl_account_reason_required) }

    override fun getScreenName(): String {
        return "report_issue"
    }

    /**
     * Does nothing here, so a report request raised on this screen has no effect.
     */
    override fun reportIssue(section: Section, items: List<FeedItem>) {
        // NOOP
}

    /**
     * Makes reporter current and shows it as the only chip. When restored is true the reporter
     * came from preferences and is not written back. Otherwise its toString form is saved under
     * the key that onCreate reads back with JsonHelper.fromJson.
     */
    private fun selectReporter(reporter: User, restored: Boolean) {
        selectedReporter = reporter
        if (!restored) {
            PreferenceStore.preferences().edit()
                .putString(PREF_KEY_PREVIOUS_SELECTED_REPORTER, reporter.toString())
                .apply()
        }

        reporterTextInputLayout.apply {
            // Clears any earlier required-field error set by sendIssue.
            error = null
            // hide the soft keyboard
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        reporterAutoCompleteTextView.apply {
            // The single space also feeds the text-change stream. After the 500 ms debounce the
            // blank text maps to an empty list, which removes the dropdown adapter and the end
            // icon.
            isFocusable = false
            setText(" ")
        }

        Chip(this, null).apply {
            // Looks up the avatar by the "48x48" key; a missing or blank URL falls back to the
            // generic account icon.
            val avatarUrl = reporter.avatarUrls[AVATAR_SIZE]
            if (avatarUrl == null || avatarUrl.isBlank()) {
                setChipIcon(ContextCompat.getDrawable(this@ReportIssueActivity, R.drawable.ic_account_circle)!!)
            } else {
                // Loads the avatar circle-cropped at 48 by 48 and delivers it on the main thread
                // to ChipIconConsumer, with the load tied to the chip's view.
                ImageLoader.with(this@ReportIssueActivity).apply {
                    url = avatarUrl
                    circleCrop()
                }.resize(AVATAR_WIDTH, AVATAR_HEIGHT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ChipIconConsumer(this))
                    .bindToView(this)
                    .subscribe(LoggingObserver())
            }

            text = reporter.displayName
            isCloseIconVisible = true
            setOnCloseIconClickListener(EditHomeOrClearReporterClickListener(1, this@ReportIssueActivity, this))
        }.also {
            reporterChipGroup.run {
                // Clearing first keeps at most one reporter chip in the group, even when a new
                // pick replaces a restored one.
                removeAllViews()
                addView(it)
            }
        }
    }

    /**
     * Rebuilds the issue-type dropdown for selectedProject. Project id 13570 offers bug, feature
     * and task, while any other project, or none, offers bug and task. Example: with FEATURE
     * chosen and another area then picked, FEATURE is not in keys, so issueType falls back to BUG
     * and the field shows BUG's display name.
     */
    private fun populateIssueTypes() {
        val keys = when {
            selectedProject?.projectId == "13570" -> listOf(IssueType.BUG, IssueType.FEATURE, IssueType.TASK)
            else -> listOf(IssueType.BUG, IssueType.TASK)
        }

        if (!keys.contains(issueType))
            issueType = IssueType.BUG

        issueTypeAutoCompleteTextView.apply {
            setText(issueType.displayName)
            setAdapter(ArrayAdapter(
                this@ReportIssueActivity,
                R.layout.report_issue_dropdown_item, keys.map { it.displayName }
            ))
            // The click position indexes keys directly, because the adapter lists keys' display
            // names in the same order.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> issueType = keys[position] }
        }
    }

    /**
     * Replaces the default back behaviour with a dialog that cannot be cancelled. Only the discard
     * button finishes the screen, and stay just closes the dialog. Super is never called, hence
     * the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed(){
        AlertDialog.Builder(this).setTitle(R.string.report_issue_onback_title)
            .setMessage(R.string.report_issue_onback_message)
            .setPositiveButton(R.string.report_issue_discard) { _, _ -> finish() }
            .setNegativeButton(R.string.report_issue_stay, null)
            .setCancelable(false)
            .show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up, among the current user's sections, the one named by the
        // extra_current_section_id extra.
        currentSection = FlipboardManager.instance.currentUser.findSection(intent.getStringExtra("extra_current_section_id"))
        setContentView(R.layout.report_issue_activity)
        // The on-screen back button goes through the same confirmation as system back.
        backButton.setOnClickListener { onBackPressed() }
        // Each query waits for 500 ms without typing. switchMap then drops any earlier search
        // still running, so only the newest query's users reach the dropdown. Search errors arrive
        // as an empty list, and the chain ends with the activity.
        reporterAutoCompleteTextView.textChanges()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .switchMap { ReporterQueryMapper.apply(it) as Observable<List<User>> }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({ users ->
                updateReporterAutoComplete(users)
            })
            .bindToActivity(this)
            .subscribe(LoggingObserver())

        // When the saved text parses to a User, that reporter is shown again with restored set, so
        // it is not saved a second time.
        val stringReporter = PreferenceStore.preferences().getString(PREF_KEY_PREVIOUS_SELECTED_REPORTER, null)
        val reporter = JsonHelper.fromJson(User::class.java, stringReporter)
        if (reporter != null) {
            selectReporter(reporter, true)
        }

        //Areas Dropdown Initialization
        areaAutoCompleteTextView.apply {
            setAdapter(ArrayAdapter(
                this@ReportIssueActivity,
                R.layout.report_issue_dropdown_item, JiraProject.entries.map { it.displayName }
            ))
            // Positions index JiraProject.entries directly, since the adapter lists the entries in
            // that order. A pick clears the area error and refreshes the issue types.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                selectedProject = JiraProject.entries[position]
                areaTextInputLayout.error = null
                populateIssueTypes()
            }
            // TYPE_NULL makes the field non-editable, so it serves only as a picker, and focus is
            // handled by AutoCompleteFocusListener.
            inputType = InputType.TYPE_NULL
            onFocusChangeListener = AutoCompleteFocusListener(this)
        }

        //Issue Types Dropdown Initialization
        issueTypeAutoCompleteTextView.apply {
            inputType = InputType.TYPE_NULL
            onFocusChangeListener = AutoCompleteFocusListener(this)
        }
        // Runs before any area is picked, so the list starts with bug and task only.
        populateIssueTypes()

        // Typing in the summary or description clears that field's required error.
        summaryTextView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                summaryTextInputLayout.error = null
            }
        })
        descriptionTextView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                descriptionTextInputLayout.error = null
            }
        })

        // An optional screenshot URI from the intent is kept and shown in the image view.
        IntentCompat.getParcelableExtra(intent, "extra_screenshot_uri", Uri::class.java)?.let {
            screenshotUri = it
            screenshotImageView.setImageURI(it)
        }

        sendButton.setOnClickListener { sendIssue() }
    }

    /**
     * An empty list removes the dropdown and its end icon. Otherwise the dropdown lists display
     * names, a click maps back to the same index in data, and the dropdown opens at once with the
     * dropdown end icon shown.
     */
    private fun updateReporterAutoComplete(data: List<User>) {
        if (data.isEmpty()) {
            reporterAutoCompleteTextView.setAdapter(null)
            reporterTextInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            reporterAutoCompleteTextView.apply {
                setAdapter(ArrayAdapter(
                    this@ReportIssueActivity,
                    R.layout.report_issue_dropdown_item, data.map { it.displayName }
                ))
                onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> selectReporter(data[position], false) }
                showDropDown()
            }
            reporterTextInputLayout.endIconMode = REP_ENDICON_DOWN
        }
    }

    /** Files the issue when reporter, area, summary and description are given; each missing one is marked. */
    private fun sendIssue() {
        val reporter = selectedReporter
        val project = selectedProject
        val summary = summaryTextView.text.toString().trim()
        val description = descriptionTextView.text.toString().trim()
        // All four checks run before the return, so one press marks every missing field rather
        // than only the first.
        if (reporter == null) reporterTextInputLayout.error = reasonRequiredText
        if (project == null) areaTextInputLayout.error = reasonRequiredText
        if (summary.isEmpty()) summaryTextInputLayout.error = reasonRequiredText
        if (description.isEmpty()) descriptionTextInputLayout.error = reasonRequiredText
        if (reporter == null || project == null || summary.isEmpty() || description.isEmpty()) return
        // The project id, the issue type id and the reporter's account id are each wrapped in
        // Field, and the two middle arguments are passed as null.
        val fields = IssueFields(Field(project.projectId), null, null, Field(issueType.id), Field(reporter.accountId), summary, description)
        // The screen finishes only after creation succeeds, and failures go to
        // ReportFailureHandler.
        FlipboardManager.instance.jiraApi.api().createIssue(Issue(fields))
            .observeOn(AndroidSchedulers.mainThread())
            .bindToActivity(this)
            .subscribe({ finish() }, ReportFailureHandler(this))
    }

    companion object Companion {
        private const val PREF_KEY_PREVIOUS_SELECTED_REPORTER = "pref_key_previous_selected_reporter"

        /**
         * Used by updateReporterAutoComplete as the end icon while reporter suggestions are
         * listed.
         */
        const val REP_ENDICON_DOWN = TextInputLayout.END_ICON_DROPDOWN_MENU
        /**
         * Key into the reporter's avatarUrls map, and the width and height below set the loaded
         * avatar's size.
         */
        private const val AVATAR_SIZE = "48x48"

        private const val AVATAR_WIDTH = 48
        private const val AVATAR_HEIGHT = 48
    }
}
