/*
 * Shows a lock icon and label for paywalled content, and opens a hint popup either on tap or when
 * showHint is called from outside. The constructor sends taps to showHint(false), which is the
 * only path that also submits a usage event. The useSmallVariant setter picks the icon size and
 * text size from dimensions that are read lazily on first use. setOverlay switches the text color,
 * icon tint and background tint together between a white-on-dark-gray look and the theme's own
 * colors.
 */
package flipboard.gui.component

import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import flipboard.core.R
import flipboard.gui.HintPopup
import flipboard.toolbox.usage.UsageEvent
import unnamed.PreferenceStore
import flipboard.gui.FLTextView
import androidx.core.view.ViewCompat

/**
 * Indicator for paywalled content; can show a hint popup explaining it.
 */
class PaywallIndicatorView : FLTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A tap counts as a user request, so showHint(false) lets outside touches dismiss the
        // popup and logs the tap.
        setOnClickListener { showHint(false) }
    }

    /**
     * These four lazy values are read from resources only when the useSmallVariant setter first
     * runs, not at construction.
     */
    private val iconSizeRegular: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.article_paywall_indicator_icon_size_regular)
    }
    private val iconSizeSmall: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.article_paywall_indicator_icon_size_small)
    }
    private val textSizeRegular: Float by lazy {
        context.resources.getDimension(R.dimen.article_paywall_indicator_text_size_regular)
    }
    private val textSizeSmall: Float by lazy {
        context.resources.getDimension(R.dimen.article_paywall_indicator_text_size_small)
    }

    fun showHint(now: Boolean) {
        // Writes false under the auto-show hint key on every call, whether the popup is shown
        // automatically or from a tap.
        PreferenceStore.preferences().edit().putBoolean(
            "pref_key_auto_show_paywall_indicator_hint", false).apply()
        val hintPopup = HintPopup(context, this, HintPopup.Orientation.VERTICAL,
            false, hintTextResId = R.string.paywall_indicator_button_hint_text,
            dismissTextResId = R.string.hint_dismiss, isAutoShown = now)
        // When now is true, touches outside neither dismiss the popup nor count as outside
        // touches; when false, both are enabled.
        hintPopup.dismissOnOutsideTouch = !now
        hintPopup.isOutsideTouchable = !now
        hintPopup.show()

        // Only tap-driven shows (now false) submit a tap_action event with type paywall_indicator.
        if (!now) {
            val event = UsageEvent.create(
                UsageEvent.EventAction.tap_action,
                UsageEvent.EventCategory.general
            )
            event.set(UsageEvent.CommonEventData.type,
                UsageEvent.EventDataType.paywall_indicator)
            event.submit()
        }
    }

    /**
     * A property initializer does not run the setter, so no icon or text size is applied until
     * this is assigned. Every assignment reloads the icon, even if the value is unchanged.
     */
    var useSmallVariant = false
        set(value) {
            field = value
            // The !! throws if the drawable cannot be loaded.
            val lockIcon = ContextCompat.getDrawable(context, R.drawable.ic_paywall_lock)!!
            val iconSize = if (value) iconSizeSmall else iconSizeRegular
            // setCompoundDrawablesRelative uses the drawable's current bounds, so the bounds must
            // be set here or the icon has no size.
            lockIcon.setBounds(0, 0, iconSize, iconSize)
            setCompoundDrawablesRelative(lockIcon, null, null, null)
            // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, if (value) textSizeSmall else textSizeRegular)
        }

    /**
     * If true, uses white text and icon on a dark gray background.
     * If false, uses the theme's primary text color on the theme's tertiary surface color.
     */
    fun setOverlay(value: Boolean) {
        val foregroundColor = when (value) {
            true -> ContextCompat.getColor(context, R.color.white)
            false -> ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
        }
        setTextColor(foregroundColor)
        // The icon is tinted with the same color as the text so the two always match.
        compoundDrawableTintList = ColorStateList.valueOf(foregroundColor)

        val backgroundColor = when (value) {
            true -> ContextCompat.getColor(context, R.color.gray_dark)
            false -> ThemeUtils.getThemeAttrColor(R.attr.surfaceTertiary, context)
        }
        // A background tint recolors the existing background drawable instead of replacing it.
        ColorStateList.valueOf(backgroundColor).let { colorStateList ->
            ViewCompat.setBackgroundTintList(this, colorStateList)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
