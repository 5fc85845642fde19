/*
 * Drives a magazine creation flow whose steps are children of a ViewFlipper, each described by a
 * FlowState holding its child index, the state to return to and an optional back-press handler.
 * onCreate reads intent extras, picks the starting state from the magazine type, wires title
 * validation and the create button, then posts updateUi. setState keeps the flipper, privacy
 * label, toggle and mode text in step with the current state and swaps back-press handlers. Back
 * presses and space taps go through confirmDiscard, and every exit uses the overridden finish,
 * which slides the views away before really closing.
 */
package flipboard.createMagazine

import io.reactivex.rxjava3.functions.Function
import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import flipboard.activities.FlipboardActivity
import flipboard.activities.FlipboardActivity.BackPressedListener
import flipboard.core.R
import flipboard.createMagazine.CreateCustomMagazineActivity.FlowState.GroupState
import flipboard.createMagazine.CreateCustomMagazineActivity.FlowState.MagazineState
import flipboard.createMagazine.CreateCustomMagazineActivity.FlowState.PrivateMagazineState
import flipboard.gui.IconButton
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.CheckedConsumer
import unnamed.CreateButtonClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.MagazineVisibility
import unnamed.bindView
import com.jakewharton.rxbinding4.widget.textChanges

class CreateCustomMagazineActivity : FlipboardActivity() {
    val contentSheetView: View by bindView(R.id.create_magazine_content)
    val titleInputLayout: TextInputLayout by bindView(R.id.create_magazine_title_input_layout)
    val titleView: EditText by bindView(R.id.create_magazine_title_input)
    val descriptionView: EditText by bindView(R.id.create_magazine_description_input)
    val createButton: IconButton by bindView<IconButton>(R.id.create_magazine_button)

    private val privacyTextView: TextView by bindView(R.id.create_magazine_privacy_text)
    val privacyToggle: SwitchCompat by bindView(R.id.create_magazine_privacy_toggle)
    val modeTextView: TextView by bindView(R.id.create_magazine_mode_text)
    val viewFlipper: ViewFlipper by bindView(R.id.create_magazine_view_flipper)

    /**
     * Starts as PrivateMagazineState so setState has a current state to compare against on its
     * first call; only this class can change it.
     */
    var state: FlowState = PrivateMagazineState()
        private set
    private val spaceView: View by bindView(R.id.create_magazine_space)

    /**
     * A view added to the flipper for a transient step; updateUi removes it and clears this
     * reference.
     */
    var transitionView: View? = null
    /**
     * Selected source ids; updateUi uses whether this list is empty to pick the create button's
     * text color.
     */
    var sourceIds = emptyList<String>()
    var rootTopicId: String? = null
    var title: String? = null
    var addToHome = false
    var navFrom: String? = null
    var sectionId: String? = null


    override fun getScreenName() = "create_custom_magazine"

    // Drops the transient view and steps back to the previous state, if there is one
    fun updateUi() {
        // The fade animations are set first so the displayed-child change made by setState below
        // cross-fades instead of switching abruptly.
        viewFlipper.apply {


            setInAnimation(AnimationUtils.loadAnimation(this@CreateCustomMagazineActivity, R.anim.fade_in))
            setOutAnimation(AnimationUtils.loadAnimation(this@CreateCustomMagazineActivity, R.anim.fade_out))

            transitionView?.let { removeView(it) }
            transitionView = null
            if (state.previous != null)
                setState(state.previous!!)

            updateButtonColor(sourceIds.isNotEmpty())
        }
    }

    /**
     * Only the text color changes, white when enable is true and half-transparent white otherwise;
     * the button's enabled flag is left as it is.
     */
    fun updateButtonColor(enable: Boolean) {
        val buttonColor = if (enable) R.color.white else R.color.white_50

        createButton.setTextColor(ContextCompat.getColor(this, buttonColor))
    }

    fun setState(newState: FlowState) {
        // Going back to an earlier step removes the current step's back-press handler
        val backwardAnimation = state.displayedChild >= newState.displayedChild
        if (backwardAnimation) {
            state.onShow?.let {
                unregisterOnBackPressedListener(it)
            }
        }

        // Only the private-magazine state shows the private label and hides the toggle; every
        // other state offers the toggle.
        val magazineTitle = newState is PrivateMagazineState

        if (magazineTitle)
            privacyTextView.setText(R.string.magazine_private)
        else
            privacyTextView.setText(R.string.make_magazine_private_label)

        // The state is replaced only after the old handler was read above, and the new handler is
        // registered once the flipper shows the new child.
        state = newState
        viewFlipper.displayedChild = newState.displayedChild
        newState.onShow?.let {
            registerOnBackPressedListener(it)
        }

        privacyToggle.visibility = if (magazineTitle) View.INVISIBLE else View.VISIBLE

        // Private maps to the specific-sources title, group to the sharing title, and the
        // magazine, collecting and specific-sources states all fall through to the collecting
        // title.
        modeTextView.setText(when {
            magazineTitle -> R.string.make_a_magazine_for_specific_sources_title
            newState is GroupState -> R.string.make_a_magazine_for_sharing_in_group_title
            else -> R.string.make_a_magazine_for_collecting_title
        })

    }

    fun confirmDiscard() {
        // Closes at once only when the create button is disabled and the description is empty or
        // whitespace; otherwise a dialog asks first, its positive button finishes and cancel does
        // nothing.
        if (!createButton.isEnabled && descriptionView.text.isNullOrBlank()) finish()
        else MaterialAlertDialogBuilder(this, 0).setTitle(R.string.magazine_editing_discard_changes_prompt)
            .setMessage(R.string.magazine_editing_discard_changes_message)
            .setPositiveButton(R.string.verify_email_data_loss_confirm_button, { _, _ -> finish() })
            .setNegativeButton(R.string.cancel_button, { _, _ -> })
            .show()
    }

    override fun finish() {
        // On the first flipper child only the content sheet slides; on later children the whole
        // flipper does. A target 800 px tall with a 120 px button moves down 920 px.
        val target = if (viewFlipper.displayedChild == 0) contentSheetView else viewFlipper
        target.animate()
                .translationY(target.height.toFloat() + createButton.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The real finish runs only after the 300 ms slide ends, with no system
                        // transition since the slide already played.
                        super@CreateCustomMagazineActivity.finish()
                        overridePendingTransition(0, 0)
                    }
                })
        // The button slides down by its own height in parallel, with the same duration and
        // interpolator.
        createButton.animate()
                .translationY(createButton.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(300)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() = confirmDiscard()

    /**
     * Maps title text to true when it has any non-whitespace character, so "  " gives false and "
     * a" gives true.
     */
    object NotBlankFilter : Function<CharSequence, Boolean> {
        override fun apply(it: CharSequence): Boolean {
            return !it.isBlank()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_magazine_flow)

        intent.apply {
            addToHome = getBooleanExtra("add_to_home", false)
            navFrom = getStringExtra("extra_nav_from")
            rootTopicId = getStringExtra("rootTopicId")
            title = getStringExtra("title")
            sectionId = getStringExtra("extra_section_id")

            val presetTitle = getStringExtra("extra_prefill_title")
            // Null when the visibility extra is missing, otherwise whether it equals the private
            // visibility key.
            val privateFromVisibility = getStringExtra("extra_prefill_magazine_visibility")?.let {
                it.equals(MagazineVisibility.privateMagazine.key)
            }
            val type = getIntExtra("magazine_type", 0)

            // Type 1 starts in MagazineState and type 2 in GroupState, both on child 0 with no
            // previous state; any other value, including Board's 0 or a missing extra, starts in
            // PrivateMagazineState.
            setState(when (type) {
                MagazineType.Magazine.key -> MagazineState(0, null, null)
                MagazineType.GroupMagazine.key -> GroupState(0, null, null)
                else -> {
                    PrivateMagazineState()
                }
            })


            // An explicit visibility extra wins; without one the toggle starts checked only for
            // group magazines.
            privacyToggle.isChecked = privateFromVisibility ?: (state is GroupState)

            spaceView.setOnClickListener { confirmDiscard() }
            // Each title change recolors the button by whether the title is blank and clears any
            // error on the input layout.
            titleView.textChanges().map(NotBlankFilter).doOnNext(CheckedConsumer<Boolean> {
                updateButtonColor(it!!)
                titleInputLayout.setError(null)
            }).subscribe()
            // Set after the subscription above so the prefilled title also passes through the
            // recoloring.
            presetTitle?.let {
                titleView.setText(presetTitle)
            }
            titleView.requestFocus()

            createButton.setText(if (state is GroupState) R.string.invite_contributors_short_button else R.string.next_button)
            createButton.setOnClickListener(CreateButtonClickListener(this@CreateCustomMagazineActivity))

            // Posted so updateUi runs after the views are laid out; its color update, based on
            // sourceIds, replaces the one set from the title.
            contentSheetView.post { updateUi() }

            // Logs the create tap with the section, root topic, nav origin and the current user's
            // magazine count.
            UsageEvent.create(UsageEvent.EventAction.tap_create, UsageEvent.EventCategory.magazine)
                    .set(UsageEvent.CommonEventData.section_id, sectionId)
                    .set(UsageEvent.CommonEventData.target_id, rootTopicId)
                    .set(UsageEvent.CommonEventData.number_items, FlipboardManager.instance.currentUser.magazines.size)
                    .set(UsageEvent.CommonEventData.nav_from, navFrom).submit()
        }
    }

    /**
     * Keys are compared with the integer read from the magazine_type extra in onCreate.
     */
    enum class MagazineType(val key : Int) {
        Board(0),
        Magazine(1),
        GroupMagazine(2)
    }

    /**
     * displayedChild is the flipper index to show, previous is where updateUi steps back to, and
     * onShow is registered as a back-press handler while the state is current.
     */
    sealed class FlowState(val displayedChild: Int, val previous : FlowState?, val onShow: BackPressedListener?) {
        class GroupState(displayedChild: Int, previous : FlowState?, onShow: BackPressedListener?) : FlowState(displayedChild, previous, onShow)
        class MagazineState(displayedChild: Int, previous : FlowState?, onShow: BackPressedListener?) : FlowState(displayedChild, previous, onShow)
        /**
         * Fixed at child 0 with no previous state and no handler, so updateUi never steps back
         * from it.
         */
        class PrivateMagazineState : FlowState(0, null, null)
        class CollectingState(displayedChild: Int, previous : FlowState?, onShow: BackPressedListener?) : FlowState(displayedChild, previous, onShow)
        class SpecificSourcesState(displayedChild: Int, previous : FlowState?, onShow: BackPressedListener?) : FlowState(displayedChild, previous, onShow)
    }
}
