/*
 * An image view that tints its drawable with a color filter chosen from its checked and pressed
 * states, and that implements Checkable. Colors come from XML attributes or setDefaultColor.
 * applyColors fills in missing pressed colors and builds a ColorStateList, and
 * drawableStateChanged then applies the matching color on every state change. With singleState
 * set, a fixed default-color filter is used instead; without a default color, no tint is applied.
 */
package flipboard.gui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ColorUtil
import androidx.core.content.ContextCompat

open class FLChameleonImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs), Checkable {
    companion object {
        /**
         * Merged into the drawable state while checked, so the checked rows of the color list can
         * match.
         */
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    var pressedColor = Color.DKGRAY
    private var defaultColor = Color.GRAY
    var checkedColor = Color.GRAY
    var checkedPressedColor = Color.DKGRAY
    private var colorStateList: ColorStateList? = null

    private var checked = false

    /**
     * These flags record which colors are already known; applyColors derives pressed colors only
     * where a flag is still false.
     */
    var hasDefaultColor: Boolean = false
    var hasPressedColor: Boolean = false
    var hasCheckedPressedColor: Boolean = false
    private var singleState: Boolean = false

    final override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot for the checked state merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    final override fun drawableStateChanged() {
        super.drawableStateChanged()

        val states = this.colorStateList
        if (!singleState && states != null) {
            // States that match no row fall back to defaultColor.
            val color = states.getColorForState(this.drawableState, this.defaultColor)
            this.setColorFilter(ColorUtil.colorFilter(color))
        }
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FLChameleonImageView, 0, 0)
            singleState = a.getBoolean(R.styleable.FLChameleonImageView_singleState, false)
            if (a.hasValue(R.styleable.FLChameleonImageView_defaultColor)) {
                defaultColor = a.getColor(R.styleable.FLChameleonImageView_defaultColor, defaultColor)
                hasDefaultColor = true
            }
            if (a.hasValue(R.styleable.FLChameleonImageView_pressedColor)) {
                pressedColor = a.getColor(R.styleable.FLChameleonImageView_pressedColor, pressedColor)
                hasPressedColor = true
            }
            // If the attribute is absent, checkedColor falls back to the default color, which may
            // have been read just above.
            checkedColor = a.getColor(R.styleable.FLChameleonImageView_checkedColor, defaultColor)
            if (a.hasValue(R.styleable.FLChameleonImageView_checkedPressedColor)) {
                checkedPressedColor = a.getColor(R.styleable.FLChameleonImageView_checkedPressedColor, checkedPressedColor)
                hasCheckedPressedColor = true
            }
            a.recycle()
        }
        applyColors()
    }

    fun applyColors() {
        // Without a default color, every flag is cleared and the filter removed, so the drawable
        // shows untinted.
        if (!hasDefaultColor) {
            colorStateList = null
            hasDefaultColor = false
            hasPressedColor = false
            hasCheckedPressedColor = false
            clearColorFilter()
            return
        }

        // In single-state mode the color list is not built and drawableStateChanged skips tinting,
        // so this fixed filter stays.
        if (singleState) {
            setColorFilter(ColorUtil.colorFilter(defaultColor))
            return
        }

        // Missing pressed colors are derived from their base colors through
        // ColorUtil.pressedVariant, then flagged so later calls keep them.
        if (!hasPressedColor) {
            pressedColor = ColorUtil.pressedVariant(defaultColor)
            hasPressedColor = true
        }
        if (!hasCheckedPressedColor) {
            checkedPressedColor = ColorUtil.pressedVariant(checkedColor)
            hasCheckedPressedColor = true
        }

        // Order matters because ColorStateList returns the first row whose states all match.
        // Checked plus pressed must therefore come before checked alone, and the empty row, which
        // matches anything, comes last. A pressed, unchecked view skips the first two rows and
        // gets pressedColor.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
        )

        val colors = intArrayOf(
                checkedPressedColor,
                checkedColor,
                pressedColor,
                defaultColor
        )

        colorStateList = ColorStateList(states, colors)
        // Refreshing the drawable state runs drawableStateChanged, which applies the new list at
        // once.
        refreshDrawableState()
    }

    /**
     * Sets a new base color, resets checkedColor to it, and clears both pressed flags so
     * applyColors derives their colors again from the new values.
     */
    fun setDefaultColor(color: Int) {
        defaultColor = color
        hasDefaultColor = true
        checkedColor = defaultColor
        hasPressedColor = false
        hasCheckedPressedColor = false
        applyColors()
    }

    fun setDefaultColorResource(@ColorRes resId: Int) {
        setDefaultColor(ContextCompat.getColor(context, resId))
    }

    // Checkable
    final override fun isChecked(): Boolean = checked
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Rebuilding the drawable state runs onCreateDrawableState and drawableStateChanged again,
        // which re-tints the image.
        refreshDrawableState()
    }
    final override fun toggle() {
        setChecked(!checked)
    }
}
