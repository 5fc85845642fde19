/*
 * Builds a bottom sheet dialog whose content is an inflated root layout holding a content
 * container and a done button. Callers add rows through addActionFromResource, addItem,
 * addIconItem or addActionWithIcon, each of which ends in addActionView, and may also add headers,
 * arbitrary views and a busy spinner before calling show(). actionCount counts rows, added views
 * and the spinner but not headers, and show() refuses to display, reporting to CrashReporter
 * instead, while it is below one. A row's click runs its callback with this builder and then
 * dismisses the dialog unless that row was built with dismissOnClick false.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.core.R
import flipboard.gui.FLBusyView

/**
 * An BottomSheetBuilder builds a flexible modal bottom sheet dialog.
 *
 * ## USAGE ##
 *
 * val actionSheetBuilder = ActionSheetBuilder(context)
 * actionSheetBuilder.addActionFromResource(R.string.button_share) {
 *                                      val intent = getShareIntent(section, item, reference) as Intent
 *                                      context.startActivity(intent)
 *                              }
 * actionSheetBuilder.show()
 *
 */
class ActionSheetBuilder(val context: Context) {
    /**
     * Counts the entries that let show() display the sheet; addActionView, addView and
     * setBusy(true) raise it, and setBusy(false) lowers it.
     */
    private var actionCount: Int = 0
    private val dividerThickness: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.item_divider_thickness) }
    private val overflowSpacing: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.item_space_overflow) }
    /**
     * Created together with the builder, so one builder drives exactly one dialog, and callers can
     * reach it directly.
     */
    val dialog: BottomSheetDialog = BottomSheetDialog(context)
    /**
     * Inflated without a parent; it becomes the dialog's content only when show() passes the
     * checks.
     */
    private val rootView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_content_view, null) as ViewGroup

    /**
     * Rows, headers, added views and the spinner are appended here in call order; only setHeader
     * inserts at index 0.
     */
    val contentContainer: ViewGroup = rootView.findViewById<View>(R.id.bottom_sheet_content_view) as ViewGroup
    private val doneButton: View = rootView.findViewById<View>(R.id.bottom_sheet_done_button)
    @JvmField val dividerColor = ThemeUtils.getThemeAttrColor(R.attr.dividerDefault, context)
    private val primaryTextColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
    /**
     * Default icon tint, resolved from the same theme attribute as the primary text color.
     */
    private val iconTintColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)

    /**
     * Add an item to the action sheet
     */
    @SuppressLint("RestrictedApi")
    fun addActionFromResource(
            titleResId: Int,
            subtitleResId: Int = 0,
            iconResId: Int = 0,
            iconTintResId: Int = 0,
            hasAccessoryIcon: Boolean = false,
            dismissOnClick: Boolean = true,
            onClick: (ActionSheetBuilder) -> Unit
    ) {
        // A zero resource id counts as no title, so the call is dropped silently and actionCount
        // stays unchanged.
        if (titleResId == 0) {
            return // title must be present
        }

        val title = context.resources.getString(titleResId)
        // Zero means absent for subtitle, icon and tint, but a zero tint falls back to the theme
        // icon tint rather than to no tint.
        val subtitle = if (subtitleResId != 0) context.resources.getString(subtitleResId) else null
        val icon = if (iconResId != 0) ContextCompat.getDrawable(context, iconResId) else null
        val iconTint = if (iconTintResId != 0) ContextCompat.getColor(context, iconTintResId) else iconTintColor

        // Rows built from resources use the primary text color for both title and subtitle, and
        // never show a badge.
        addActionView(title, subtitle, primaryTextColor, primaryTextColor, icon, iconTint, null,
                hasAccessoryIcon, dismissOnClick, onClick)
    }

    /**
     * Same as addActionFromResource with dismissOnClick left at its default of true.
     */
    fun addItem(titleResId: Int, subtitleResId: Int, iconResId: Int, iconTintResId: Int, hasAccessoryIcon: Boolean,
            onClick: (ActionSheetBuilder) -> Unit) =
        addActionFromResource(titleResId, subtitleResId, iconResId, iconTintResId, hasAccessoryIcon, onClick = onClick)

    /** A row whose subtitle, when none is given, names [domainHost], the server the action goes to. */
    fun addIconItem(title: String, subtitle: String?, titleId: Int, iconDrawable: Drawable?, domainHost: String?,
            action: (ActionSheetBuilder) -> Unit) =
        addActionWithIcon(if (titleId != 0) context.getString(titleId) else title, subtitle ?: domainHost,
                icon = iconDrawable, onClick = action)

    /** Puts [header] above the rows; like the text headers, it does not count as an action. */
    fun setHeader(header: View) = contentContainer.addView(header, 0)

    /**
     * Option with Drawable icon
     */
    fun addActionWithIcon(
            title: String,
            subtitle: String? = null,
            subtitleColor: Int = primaryTextColor,
            icon: Drawable? = null,
            imageUrl: String? = null,
            dismissOnClick: Boolean = true,
            onClick: (ActionSheetBuilder) -> Unit
    ) {
        addActionView(title, subtitle, primaryTextColor, subtitleColor, icon, iconTintColor, imageUrl,
                false, dismissOnClick, onClick)
    }

    /**
     * Add an item to the action sheet
     */
    fun addActionView(
            title: String,
            subtitle: CharSequence?,
            titleColor: Int,
            subtitleColor: Int,
            icon: Drawable?,
            iconTint: Int,
            badgeUrl: String?,
            showAccessoryIcon: Boolean,
            dismissOnClick: Boolean,
            onClick: (ActionSheetBuilder) -> Unit
    ) {
        // Empty or whitespace-only titles are ignored, so no row is added and actionCount does not
        // change.
        if (title.isBlank()) {
            return // Title must be present.
        }
        val actionRowHolder = ActionRowHolder(contentContainer)
        // The callback runs before dismissal, so it can still use the builder and the open dialog;
        // with dismissOnClick false the sheet stays open.
        actionRowHolder.containerView.setOnClickListener {
            onClick(this)
            if (dismissOnClick) dismiss()
        }

        actionRowHolder.titleView.text = title
        actionRowHolder.titleView.setTextColor(titleColor)

        actionRowHolder.subtitleView.setTextOrHide(subtitle)
        actionRowHolder.subtitleView.setTextColor(subtitleColor)

        actionRowHolder.iconView.apply {
            setImageDrawable(icon)
            visibility = if (icon != null) View.VISIBLE else View.GONE
            setColorFilter(iconTint)
        }

        actionRowHolder.badgeView.apply {
            if (badgeUrl != null) {
                setBadgeUrl(badgeUrl)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        actionRowHolder.accessoryView.apply {
            visibility = if (showAccessoryIcon) View.VISIBLE else View.GONE
        }

        // The row goes after whatever the container already holds, so rows appear in the order
        // they were added.
        contentContainer.addView(actionRowHolder.containerView)
        actionCount++
    }

    /**
     * Counts as an action, unlike addHeader and setHeader, so a sheet holding only custom views
     * can still be shown.
     */
    fun addView(view: View) {
        contentContainer.addView(view)
        actionCount++
    }

    /**
     * Add a simple header at the top of the sheet.
     */
    @SuppressLint("InflateParams")
    fun addHeaderFromResource(@StringRes headerResId: Int) {
        addHeader(contentContainer.context.resources.getString(headerResId))
    }

    /**
     * Add a simple header at the top of the sheet.
     */
    @SuppressLint("InflateParams")
    fun addHeader(headerText: CharSequence) {
        val header = LayoutInflater.from(context).inflate(
                R.layout.action_list_info_header, contentContainer, false) as TextView
        header.text = headerText
        // The header is appended after existing content rather than placed first, and does not
        // raise actionCount, so a sheet with only headers will not show.
        contentContainer.addView(header)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    // If set to true, a spinner is shown. When set to false, the spinner will be removed.
    private var busyContainer: FrameContainer? = null
    /**
     * Works only on a state change: a second busy=true adds no second spinner, and busy=false
     * without a spinner does nothing, so actionCount stays balanced.
     */
    fun setBusy(busy: Boolean) {
        if (busy && busyContainer == null) {
            busyContainer = FrameContainer(context)
            busyContainer?.let { container ->
                val spinner = FLBusyView(container.context, null)
                val spinnerSize = spinner.resources.getDimensionPixelSize(R.dimen.fltoolbar_busyview_size)
                val lp = FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER)
                spinner.layoutParams = lp
                // Tints the spinner drawable with brand_red using SRC_IN.
                spinner.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(spinner.context, R.color.brand_red), PorterDuff.Mode.SRC_IN))
                container.addView(spinner)
                contentContainer.addView(container)
                // The spinner counts as an action, so a busy sheet with no rows can still be
                // shown.
                actionCount++
            }
        } else if (!busy && busyContainer != null) {
            contentContainer.removeView(busyContainer)
            actionCount--
            busyContainer = null
        }
    }

    /**
     * Show the action sheet
     */
    fun show() {
        // With zero entries the dialog is neither given content nor shown, and the problem is
        // reported rather than thrown.
        if (actionCount < 1) {
            CrashReporter.report("Displaying action sheet with zero actions", IllegalStateException("Must add at least one action."))
            return
        }

        dialog.setContentView(rootView)
        dialog.show()
    }

    /**
     * Set the click listener for the done button.
     */
    fun setDoneListener(listener: View.OnClickListener) {
        doneButton.visibility = View.VISIBLE
        doneButton.setOnClickListener(listener)

        // Replaces any earlier show listener on the dialog, so the sheet opens fully expanded
        // whenever a done listener has been set.
        dialog.setOnShowListener { dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    companion object {
        /** addActionFromResource in the static shape of a default-arguments call; [mask] marks the defaulted ones. */
        @JvmStatic
        fun addItem(builder: ActionSheetBuilder, titleResId: Int, subtitleResId: Int, iconResId: Int, iconTintResId: Int,
                hasAccessoryIcon: Boolean, onClick: (ActionSheetBuilder) -> Unit, mask: Int) {
            // Forwards to addActionFromResource with dismissOnClick left at its default, whatever
            // mask holds.
            builder.addActionFromResource(titleResId, subtitleResId, iconResId, iconTintResId, hasAccessoryIcon, onClick = onClick)
        }
    }
}
