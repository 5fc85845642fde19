/*
 * A follow control that flips between a follow button (child 0) and a following icon (child 1)
 * inside a ViewFlipper. Taps on the inner buttons go through notifyFollowed or notifyUnfollowed to
 * setFollowing, then to the listener given to setOnClickListener. setFollowing either passes the
 * change to onFollowButtonClicked or runs a chain of checks (briefing, login, confirm dialog,
 * minimum section count) before following or asking to confirm an unfollow. While attached, the
 * view listens to the user event bus and updates the flipper when a SectionFollowEvent names the
 * same remote id. setSection must be called before any tap has an effect, and with
 * onFollowButtonClicked set, only setFollowing's external branch updates the flipper.
 */
package flipboard.gui

import unnamed.findActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.google.android.material.snackbar.Snackbar
import flipboard.activities.AccountLoginActivity
import flipboard.core.R
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.io.FavoritesManager
import flipboard.model.Ad
import flipboard.model.toValidSectionLink
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.BriefingLauncher
import unnamed.ColorUtil
import unnamed.ConfigLoader
import unnamed.ConfirmDialogFragment
import unnamed.ItemFilter
import unnamed.BriefingAction
import unnamed.LoginNavigator
import unnamed.PermissionUtil
import unnamed.PersonalizeCallback
import unnamed.UnfollowConfirm
import unnamed.RequestFunction
import unnamed.SectionFollowEvent
import unnamed.StringFormatter
import unnamed.UiUtils
import unnamed.LifecycleBinder
import unnamed.DialogListener
import androidx.fragment.app.DialogFragment

class FollowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Null until setSection; setFollowing returns at once while it is null, so early taps only
     * reach onClickListener.
     */
    private var section: Section? = null
    /**
     * Kept here instead of registered on the frame; notifyFollowed and notifyUnfollowed call it
     * after setFollowing, even when setFollowing returned early.
     */
    private var onClickListener: OnClickListener? = null
    var onShowPersonalizeSheet: (() -> Unit)? = null
    var ad: Ad? = null
    /**
     * Width is a fixed dimension when PermissionUtil.isGranted is true, else wrap content; the
     * drawable and "view" text appear only when isGranted is true and the value is true.
     */
    var requireAccount = false
        set(value) {
            field = value
            followButton.layoutParams.width = if (PermissionUtil.isGranted(FlipboardManager.instance)) {
                resources.getDimensionPixelOffset(R.dimen.search_lock_follow_button_size)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (PermissionUtil.isGranted(FlipboardManager.instance) && value) {
                val waxOnDrawable = ContextCompat.getDrawable(context, R.drawable.flipboard_status_bar)!!
                waxOnDrawable.colorFilter = ColorUtil.colorFilter(ContextCompat.getColor(context, R.color.white))
                // setCompoundDrawables draws with the bounds as set, so they are scaled here; an
                // intrinsic size of 40 by 40 gives bounds of 26 by 26.
                waxOnDrawable.setBounds(0, 0, (waxOnDrawable.intrinsicWidth * .65).toInt(), (waxOnDrawable.intrinsicHeight * .65).toInt())
                followButton.setCompoundDrawables(waxOnDrawable, null, null, null)
                followButton.setText(R.string.view)
            } else {
                followButton.setCompoundDrawables(null, null, null, null)
                followButton.setText(R.string.social_button_follow)
            }
        }

    /**
     * When set, setFollowing hands the change to it and skips login, dialogs and user calls;
     * setSection, attach and bus events then leave the flipper alone.
     */
    var onFollowButtonClicked: ((section: Section, follow: Boolean) -> Unit)? = null
    var feedId: String? = null
    /**
     * Source tag passed to briefing, login, followSection and UnfollowConfirm; the login dialog
     * for non-isFlipboardSection sections passes the literal "follow_button" instead.
     */
    var from: String = "follow_button"

    /**
     * Looked up on every access; the non-null assertion throws if the inflated layout lacks the
     * id, so these getters only work after init inflates it.
     */
    private val followButton: TextView
        get() {
            return findViewById(R.id.follow_button_internal)!!
        }

    private val followingButton: FLChameleonImageView
        get() {
            return findViewById(R.id.following_button_internal)!!
        }

    private val followingButtonFlipper: ViewFlipper
        get() {
            return findViewById(R.id.follow_button_flipper)!!
        }

    /**
     * Inflation runs first because the child getters used below read from the inflated layout.
     */
    init {
        (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.follow_button, this, true)
        followButton.setOnClickListener { notifyFollowed(this) }
        followingButton.setOnClickListener { notifyUnfollowed(this) }
        // These fades play whenever showFollowingState changes the displayed child.
        followingButtonFlipper.inAnimation = AnimationUtils.loadAnimation(FlipboardManager.instance.appContext, R.anim.fade_in)
        followingButtonFlipper.outAnimation = AnimationUtils.loadAnimation(FlipboardManager.instance.appContext, R.anim.fade_out)
    }

    fun centerFollowingButton() {
        val lp = followingButton.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        followingButton.layoutParams = lp
    }

    /**
     * Checks run in order and the first that matches returns, so a section needing login never
     * reaches the minimum-count or follow steps in the same call.
     */
    private fun setFollowing(following: Boolean) {
        val section = this.section ?: return
        val fb = onFollowButtonClicked
        if (fb != null) {
            // External flow
            fb(section, following)
            // Updated here because the bus subscriber ignores events while onFollowButtonClicked
            // is set.
            showFollowingState(followingButtonFlipper, following)
            return
        }

        // A follow with requireAccount set and isBriefingPlus true opens the briefing instead of
        // following.
        if (following && requireAccount && FlipboardManager.instance.isBriefingPlus()) {
            BriefingLauncher.openBriefing(findActivity(), from, "briefing_plus_follow")
            return
        }

        // The login callback retries only if login is no longer needed, so a dismissed login does
        // not follow.
        if (following && LoginNavigator.needsLogin() && requireAccount) {
            AccountLoginActivity.launch(findActivity(), from, BriefingAction(1, section.title), callback = {
                if (!LoginNavigator.needsLogin()) {
                    setFollowing(true)
                }
            })
            return
        }

        // For non-isFlipboardSection sections while isGranted is true, OK launches login and
        // retries with the same value on return; cancel leaves the state as is.
        if (!section.isFlipboardSection() && PermissionUtil.isGranted(FlipboardManager.instance)) {
            val dialog = ConfirmDialogFragment()
            dialog.setTitle(R.string.login_alert_title)
            dialog.setMessage(R.string.login_alert_follow_item_msg_format)
            dialog.setPositiveButton(R.string.ok_button)
            dialog.setNegativeButton(R.string.cancel_button)
            dialog.listener = object : DialogListener() {
                override fun onPositiveButtonClicked(fragment: DialogFragment) {
                    AccountLoginActivity.launch(this@FollowButton.findActivity(), "follow_button",
                        BriefingAction(2, section.title), callback = {
                        setFollowing(following)
                    })
                }
            }
            dialog.show(findActivity().supportFragmentManager, "login")
            return
        }

        // Keep a minimum number of followed sections
        if (!following && section.unfollowRestricted && FlipboardManager.instance.currentUser.sections.size <= 2) {
            // The count covers all followed sections: with 2 the toast shows and nothing changes,
            // with 3 the unfollow dialog opens.
            UiUtils.showToast(R.string.unfollow_fail_error_title, context)
            return
        }

        if (following) {
            // followSection gets tryShowPersonalizeSheet as its callback, while the snackbar shows
            // at once without waiting for it.
            FlipboardManager.instance.currentUser.followSection(section, from, section.adMetricValues?.follow, ad, feedId,
                    ::tryShowPersonalizeSheet)
            Snackbar.make(this,
                    StringFormatter.format(context.getString(R.string.section_subscribed_toast_message_format), section.title),
                    Snackbar.LENGTH_SHORT).show()
        } else {
            // The unfollow itself is left to the UnfollowConfirm listener; onUnfollowPrompted
            // below runs as soon as the dialog is shown, whether or not the user confirms.
            val currentActivity = findActivity()
            val dialog = ConfirmDialogFragment()
            dialog.setTitle(R.string.remove_subscription_alert_title)
            dialog.message = currentActivity.getString(R.string.remove_subscription_alert_message, section.title)
            dialog.setPositiveButton(R.string.unfollow_button)
            dialog.setNegativeButton(R.string.cancel_button)
            dialog.listener = UnfollowConfirm(section, from, ad, this, currentActivity)
            dialog.show(currentActivity, "unfollow_confirmation")

            FlipboardManager.instance.currentUser.onUnfollowPrompted(section)
        }
    }

    private fun tryShowPersonalizeSheet(section: Section) {
        // All three must hold; with MaxFavoritesCount 5 and 5 favorites, no sheet opens.
        // onShowPersonalizeSheet runs just before the launcher.
        if (section.isCustomizable() && !PermissionUtil.isGranted(FlipboardManager.instance)
                && FavoritesManager.favoriteCount < ConfigLoader.getConfig().MaxFavoritesCount) {
            onShowPersonalizeSheet?.invoke()
            BoardTopicCustomizer.Launcher.show(findActivity(), section, UsageEvent.MethodEventData.personalize, "follow_button",
                    R.string.done_button, R.string.not_now_button, PersonalizeCallback(this, section))
        }
    }

    /**
     * Re-syncs the flipper on attach, since the follow state may have changed while the view was
     * detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        section?.let { s ->
            if (onFollowButtonClicked == null) {
                showFollowingState(followingButtonFlipper, s.isFollowed())
            }
        }
        if (!isInEditMode) {
            // Bound to this view so the subscription follows attach and detach. Only SectionFollowEvent
            // events pass the filter, so the cast below holds.
            LifecycleBinder.bindToView(
                    AppUser.eventBus.subject
                            .filter(SectionUpdateFilter)
                            .map(IdentityMapper),
                    this)
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext({ event ->
                val update = (event as SectionFollowEvent).section
                // Events are ignored here while the external callback is set, matching setSection
                // and onAttachedToWindow.
                if (onFollowButtonClicked != null) {
                    return@doOnNext
                }
                val section = section
                if (section != null) {
                    // Compared by remote id, so an event carrying a different Section instance for
                    // the same remote id still updates this button.
                    if (Section.remoteIdsEqual(section.remoteid, update.tocSection.remoteid)) {
                        showFollowingState(followingButtonFlipper, update.isFollowed())
                    }
                }
            }).subscribe()
        }
    }

    fun setSection(section: Section) {
        this.section = section
        // With an external callback set, the flipper keeps whatever state setFollowing last
        // showed.
        if (onFollowButtonClicked == null) {
            showFollowingState(followingButtonFlipper, section.isFollowed())
        }
    }

    /**
     * Swaps background and text colors of both inner buttons for light or dark surroundings; safe
     * to call any time after construction since the layout is inflated in init.
     */
    fun setInverted(inverted: Boolean) {
        if (inverted) {
            followButton.setBackgroundResource(R.drawable.paperbutton_round)
            followButton.setTextColor(ContextCompat.getColor(context, R.color.text_black))
            followingButton.setBackgroundResource(R.drawable.paperbutton_following)
            followingButton.setDefaultColorResource(R.color.separator_inverted)
        } else {
            followButton.setBackgroundResource(R.drawable.follow_button)
            followButton.setTextColor(ContextCompat.getColor(context, R.color.text_white))
            followingButton.setBackgroundResource(R.drawable.paperbutton_following_dark)
            followingButton.setDefaultColorResource(R.color.grey_text_attribution)
        }
    }

    /**
     * The frame itself gets no click handler; the listener fires only through the inner buttons'
     * taps.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    /**
     * Lets only SectionFollowEvent through, which makes the cast in the subscriber hold.
     */
    object SectionUpdateFilter : ItemFilter<AppUser.Event> {
        override fun test(o: AppUser.Event): Boolean {
            return o is SectionFollowEvent
        }
    }

    /**
     * Widens the stream to Any without changing items, hence the cast back in the subscriber.
     */
    object IdentityMapper : RequestFunction<AppUser.Event, Any> {
        override fun apply(o: AppUser.Event): Any {
            return o
        }
    }

    companion object {
        @JvmStatic
        fun notifyFollowed(button: FollowButton) {
            button.setFollowing(true)
            button.onClickListener?.onClick(button)
        }

        @JvmStatic
        fun notifyUnfollowed(button: FollowButton) {
            button.setFollowing(false)
            button.onClickListener?.onClick(button)
        }

        @JvmStatic
        private fun showFollowingState(flipper: ViewFlipper, following: Boolean) {
            if (following && flipper.displayedChild != 1) {
                flipper.displayedChild = 1
            } else if (!following && flipper.displayedChild != 0) {
                flipper.displayedChild = 0
            }
        }
    }
}
