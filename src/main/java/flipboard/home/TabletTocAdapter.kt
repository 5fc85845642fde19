/*
 * Builds the tablet table-of-contents pager with up to two pages: a cover page, and a page that
 * holds the account card, the section list and shortcut buttons. Both page views are inflated once
 * in the constructor and reused, so instantiateItem and destroyItem only attach them to the flip
 * view and detach them again. Each call to getCount, instantiateItem and destroyItem reads the
 * tablet_toc_cover_type preference, which moves the table of contents page between index 0 and
 * index 1. User events keep the account card and the notifications badge current through
 * TocAccountListener and TocBadgeListener.
 */
package flipboard.home

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.flip.FlipView
import flipboard.gui.FLStaticTextView
import flipboard.gui.FLTextView
import flipboard.gui.toc.CoverPage
import flipboard.service.FlipboardManager
import flipboard.service.AppUser
import unnamed.FlipPagerAdapter
import unnamed.PreferenceStore
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.board.HomeCarouselActivity.HomeCarouselDestination
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.StringFormatter
import unnamed.TocSectionsPresenter
import unnamed.UserEventPredicates
import unnamed.LifecycleBinder

/**
 * Table of Contents adapter for the Tablet. Contains swipeable pages:
 *
 * * The optional [CoverPage]
 * * The table of contents page
 */
class TabletTocAdapter(val activity: FlipboardActivity, callbacks: TabletTocActivity.Callbacks, view: FlipView) : FlipPagerAdapter() {

    val coverPage: CoverPage
    val tocView: View
    val avatarView: ImageView
    val userNameView: FLTextView
    val userInfoView: FLStaticTextView
    val notificationsBadge: View

    init {
        // Inflated with the flip view as layout parent but not attached to it, so that
        // instantiateItem can add it later.
        coverPage = activity.layoutInflater.inflate(R.layout.tablet_cover_page, view, false) as CoverPage
        coverPage.setUp()

        tocView = activity.layoutInflater.inflate(R.layout.tablet_toc, view, false)
        avatarView = tocView.findViewById<ImageView>(R.id.toc_page_avatar)
        userNameView = tocView.findViewById<FLTextView>(R.id.toc_page_user_name)
        userInfoView = tocView.findViewById<FLStaticTextView>(R.id.toc_page_user_info)
        notificationsBadge = tocView.findViewById<View>(R.id.toc_page_notifications_badge)

        // The !! throws if the layout has no sections container; the presenter's content view
        // fills it, with the time widget and unread indicators switched off.
        val container = tocView.findViewById<ViewGroup>(R.id.toc_page_sections_container)!!
        val sectionsPresenter = TocSectionsPresenter(
            activity = activity,
            tocActivityCallbacks = callbacks,
            timeWidgetEnabled = false,
            showUnreadIndicators = false
        )
        container.addView(sectionsPresenter.contentView)

        val user = FlipboardManager.instance.currentUser
        updateAccountViews(user)

        // Both subscriptions live as long as the flip view
        LifecycleBinder.bindToView(
            AppUser.eventBus.subject
                .doOnNext(TocAccountListener(this)),
            view
        ).subscribe()
        // Only notification events reach the badge listener, and it runs on the main thread
        // because it changes a view's visibility.
        LifecycleBinder.bindToView(
            AppUser.eventBus.subject
                .filter(UserEventPredicates.notificationEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(TocBadgeListener(this)),
            view
        ).subscribe()

        tocView.findViewById<View>(R.id.toc_page_account).setOnClickListener { open(HomeCarouselDestination.ProfileTarget()) }

        tocView.findViewById<View>(R.id.toc_page_search).setOnClickListener { open(HomeCarouselDestination.SearchTarget(null)) }

        tocView.findViewById<View>(R.id.toc_page_notifications_container).setOnClickListener { open(HomeCarouselDestination.NotificationsTarget(null)) }

        tocView.findViewById<View>(R.id.toc_page_refresh).setOnClickListener { sectionsPresenter.refresh() }
    }

    private fun open(destination: HomeCarouselDestination) {
        activity.startActivity(HomeCarouselActivity.createIntent(activity, "toc", destination))
    }

    override fun getCount(): Int {
        // Two pages when the cover is on, otherwise only the table of contents page.
        if (TocCoverCheck.isCoverEnabled()) {
            return 2
        } else {
            return 1
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page is keyed by its own view, since instantiateItem returns the view it added.
        return view == obj
    }

    override fun instantiateItem(parent: FlipView, position: Int): Any? {
        val view: View?
        when (position) {
            // The branch values are computed on each call. With the cover on, position 0 is the
            // cover and 1 is the table of contents. With it off, the cover branch becomes -1,
            // which no real position matches, so position 0 maps to the table of contents.
            if (TocCoverCheck.isCoverEnabled()) 0 else -1 -> view = coverPage
            if (TocCoverCheck.isCoverEnabled()) 1 else 0 -> view = tocView
            else -> {
                // Any other position, such as 2 with the cover on, is logged and yields null
                // without adding a view.
                Logger.main.error("position doesn't exist: " + position)
                return null
            }
        }
        parent.addView(view)
        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
        val view: View?
        when (position) {
            // Uses the same position mapping as instantiateItem, so the view removed is the one
            // that was added for that position.
            if (TocCoverCheck.isCoverEnabled()) 0 else -1 -> view = coverPage
            if (TocCoverCheck.isCoverEnabled()) 1 else 0 -> view = tocView
            else -> {
                Logger.main.error("position doesn't exist: " + position)
                return
            }
        }
        parent.removeView(view)
    }

    fun updateAccountViews(user: AppUser) {
        val isGuest = user.isGuest()
        val textView = userNameView
        val context = activity
        val avatar = avatarView
        val infoView = userInfoView
        if (isGuest) {
            val resources = context.resources
            textView.setText(resources.getString(R.string.fl_account_edit_title))
            infoView.setText(resources.getString(R.string.flipboard_account_username_placeholder_text))
            infoView.visibility = View.VISIBLE
            avatar.setImageResource(R.drawable.avatar_default)
        } else {
            // A non-guest user is expected to have a flipboard account; the !! throws otherwise.
            val account = user.getAccount("flipboard")!!
            val service = account.userService
            if (service.profileImageUrl == null) {
                avatar.setImageResource(R.drawable.avatar_default)
            } else {
                // The remote avatar is circle-cropped, and the default avatar shows while it
                // loads.
                val request = ImageLoader.with(context)
                request.circleCrop()
                request.placeholderResId = R.drawable.avatar_default
                request.url = service.profileImageUrl
                request.into(avatar)
            }
            textView.setText(service.name)
            val magazines = user.magazines
            // Picks the singular or plural string by count and formats the count into it; for
            // example, 3 magazines uses n_magazines with 3. With no magazines the info line is
            // hidden.
            if (!magazines.isEmpty()) {
                val size = magazines.size
                val string: String
                if (size == 1) {
                    string = context.resources.getString(R.string.n_magazine)
                } else {
                    string = context.resources.getString(R.string.n_magazines)
                }
                infoView.setText(StringFormatter.format(string, size))
                infoView.visibility = View.VISIBLE
            } else {
                infoView.visibility = View.GONE
            }
        }
    }

    object TocCoverCheck {
        fun isCoverEnabled(): Boolean {
            // An unset preference yields null, which is not no_cover, so the cover is on by
            // default; only the value no_cover turns it off.
            return PreferenceStore.preferences().getString("tablet_toc_cover_type", null) != "no_cover"
        }
    }
}
