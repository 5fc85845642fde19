/*
 * A custom button view that inflates a layout with an icon, a label and a loading group (spinner
 * plus text), reads its styling from XML attributes, and positions these children itself. The
 * drawable callers set as background is kept apart from the one actually drawn: updateBackground
 * tints it and may wrap it in a ripple before passing it to the base view, while getBackground
 * returns the caller's drawable. showLoading and showContent swap the icon and label for the
 * loading group and toggle clickability. onMeasure reserves room for the icon beside the label,
 * and onLayout either centers icon and label as one block or pins the icon left and centers the
 * label.
 */
package flipboard.gui

import unnamed.bindView
import unnamed.setTextOrHide
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import flipboard.core.R
import flipboard.gui.ActionBarBase.LayoutHelper
import flipboard.service.FlipboardManager
import kotlin.math.max
import unnamed.ColorUtil

class IconButton(context: Context, attrs: AttributeSet) : ActionBarBase(context, attrs) {
    private val iconImageView: ImageView by bindView(R.id.icon_button_icon)
    private val textView: TextView by bindView(R.id.icon_button_text)
    private val loadingViewGroup: View by bindView(R.id.icon_button_loading_viewgroup)
    private val loadingIndicatorView: ProgressBar by bindView(R.id.icon_button_loading_indicator)
    private val loadingTextView: TextView by bindView(R.id.icon_button_loading_text)
    /**
     * The caller's undecorated drawable, which is the source for every rebuild; the drawn
     * background may be a RippleDrawable wrapping it.
     */
    private var backgroundDrawable: Drawable? = null
    /**
     * Zero means no tint, because updateBackground skips tinting when this is 0, and setIcon does
     * the same with iconTintColor.
     */
    private var backgroundTintColor = 0
    private var iconTintColor = 0
    private var touchFeedbackColor = ContextCompat.getColor(context, R.color.rich_item_white_pressed_color)
    private var centerIconAndTextTogether = false

    /**
     * Rebuilds the drawn background from backgroundDrawable, backgroundTintColor and
     * touchFeedbackColor; every setter of those inputs calls it again.
     */
    fun updateBackground() {
        var drawable = backgroundDrawable
        if (drawable == null) {
            // Goes through super because the override below would only store the value and never
            // reach the base view.
            super.setBackground(null)
            return
        }

        if (backgroundTintColor != 0) {
            DrawableCompat.setTint(drawable, backgroundTintColor)
        }

        if (ColorUtil.hasAlpha(touchFeedbackColor)) {
            val colorStateList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_pressed)),
                intArrayOf(touchFeedbackColor),
            )
            // The mask is null, so the ripple is clipped to the content drawable it wraps.
            drawable = RippleDrawable(colorStateList, drawable, null)
        }

        super.setBackground(drawable)
    }

    /**
     * The identity check means passing the same instance again does nothing; to re-apply a tint or
     * feedback change, call updateBackground directly.
     */
    override fun setBackground(background: Drawable?) {
        if (backgroundDrawable !== background) {
            backgroundDrawable = background
            updateBackground()
        }
    }

    /**
     * Returns the unwrapped drawable, not the ripple actually drawn.
     */
    override fun getBackground(): Drawable? {
        return backgroundDrawable
    }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.icon_button, this)
        // Starts the spinner white; setTextColor further down replaces this tint with the text
        // color.
        DrawableCompat.setTint(loadingIndicatorView.getIndeterminateDrawable(), ContextCompat.getColor(context, R.color.white))

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.IconButton,
            0,
            0,
        )
        // Each attribute falls back to the field's current value, so attributes missing from the
        // XML keep the defaults declared above.
        backgroundTintColor = a.getColor(R.styleable.IconButton_backgroundTint, backgroundTintColor)
        iconTintColor = a.getColor(R.styleable.IconButton_iconTint, iconTintColor)
        touchFeedbackColor = a.getColor(R.styleable.IconButton_touchFeedbackColor, touchFeedbackColor)
        centerIconAndTextTogether = a.getBoolean(
            R.styleable.IconButton_centerIconAndTextTogether,
            centerIconAndTextTogether,
        )

        // Zeroes the icon's left margin and the label's right margin, which are the outer edges of
        // the icon and label row.
        if (a.getBoolean(R.styleable.IconButton_removeSidePadding, false)) {
            var lp = iconImageView.layoutParams as MarginLayoutParams
            lp.leftMargin = 0
            iconImageView.layoutParams = lp

            lp = textView.layoutParams as MarginLayoutParams
            lp.rightMargin = 0
            textView.layoutParams = lp
        }

        // android:drawablePadding becomes the icon's right margin, which is the gap before the
        // label. iconWidth and iconHeight replace the layout's size only when they are present.
        run {
            val lp = iconImageView.layoutParams as MarginLayoutParams
            val defaultMargin = lp.rightMargin
            lp.rightMargin = a.getDimensionPixelSize(
                R.styleable.IconButton_android_drawablePadding,
                defaultMargin,
            )
            lp.width = a.getDimensionPixelSize(R.styleable.IconButton_iconWidth, lp.width)
            lp.height = a.getDimensionPixelSize(R.styleable.IconButton_iconHeight, lp.height)
            iconImageView.layoutParams = lp
        }

        textView.isAllCaps = a.getBoolean(R.styleable.IconButton_android_textAllCaps, false)
        // iconTintColor has already been read at this point, so setIcon applies the tint. A
        // missing src leaves the icon GONE.
        setIcon(a.getDrawable(R.styleable.IconButton_android_src))
        textView.text = a.getString(R.styleable.IconButton_android_text)

        // Skipped in the layout editor preview. A missing fontweight falls back to "normal".
        if (!isInEditMode) {
            textView.typeface = FlipboardManager.instance.getTypeface(a.getString(R.styleable.IconButton_fontweight) ?: "normal")
        }

        // Going through setTextColor gives the label, the loading text and the spinner one shared
        // color, defaulting to the label's inflated color.
        setTextColor(a.getColor(R.styleable.IconButton_android_textColor, textView.currentTextColor))

        // One pixel size drives both texts and the spinner's square size, truncated by toInt. For
        // example, 42.5px text gives a 42x42 spinner.
        val textSize = a.getDimension(R.styleable.IconButton_android_textSize, textView.textSize)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        loadingIndicatorView.run {
            layoutParams.width = textSize.toInt()
            layoutParams.height = textSize.toInt()
        }

        // updateBackground runs after all attributes are read, so the XML tint and feedback color
        // reach the first background.
        a.recycle()
        updateBackground()
    }

    fun setBackgroundTintColor(color: Int) {
        if (backgroundTintColor != color) {
            backgroundTintColor = color
            updateBackground()
        }
    }

    /**
     * requestLayout reruns onMeasure, which reserves a different amount of space for the icon in
     * this mode, as well as onLayout.
     */
    fun setCenterIconAndTextTogether(centerIconAndTextTogether: Boolean) {
        if (this.centerIconAndTextTogether != centerIconAndTextTogether) {
            this.centerIconAndTextTogether = centerIconAndTextTogether
            requestLayout()
        }
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    /**
     * The spinner's indeterminate drawable is tinted with the same color, so the loading state
     * matches the text.
     */
    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
        loadingTextView.setTextColor(color)
        DrawableCompat.setTint(loadingIndicatorView.getIndeterminateDrawable(), color)
    }

    /**
     * The color filter is set only when iconTintColor is nonzero. Visibility follows the drawable,
     * so passing null hides the icon.
     */
    fun setIcon(d: Drawable?) {
        iconImageView.setImageDrawable(d)
        if (iconTintColor != 0) {
            iconImageView.setColorFilter(ColorUtil.colorFilter(iconTintColor))
        }
        iconImageView.visibility = if (d == null) View.GONE else View.VISIBLE
    }

    /**
     * Reverses showLoading: hides the loading group, shows the icon and label, and restores
     * clicks.
     */
    fun showContent() {
        loadingViewGroup.visibility = View.GONE
        iconImageView.visibility = View.VISIBLE
        textView.visibility = View.VISIBLE
        isClickable = true
    }

    /**
     * Clicks are off while loading. The message goes through setTextOrHide on the loading text.
     */
    fun showLoading(loadingMessage: String?) {
        isClickable = false
        iconImageView.visibility = View.GONE
        textView.visibility = View.GONE
        loadingViewGroup.visibility = View.VISIBLE
        loadingTextView.setTextOrHide(loadingMessage)
    }

    /**
     * widthLessPadding and heightLessPadding are the right and bottom edges of the content area in
     * local coordinates, not its size. The size is those values minus the left and top padding.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = this.paddingLeft
        val widthLessPadding = right - left - this.paddingRight
        val paddingTop = this.paddingTop
        val heightLessPadding = bottom - top - this.paddingBottom

        if (centerIconAndTextTogether) {
            val iconWidth = LayoutHelper.getMeasuredWidthWithMargins(iconImageView)
            val textWidth = LayoutHelper.getMeasuredWidthWithMargins(textView)
            val spaceLessPadding = widthLessPadding - paddingLeft
            val contentWidth = iconWidth + textWidth

            // Centers icon and label as one block. For example, width 200 with 10px padding on
            // each side gives spaceLessPadding 180. With a 24px icon and a 100px label, content is
            // 124, so x = 10 + (180 - 124) / 2 = 38, and the icon's returned width then advances x
            // to the label.
            var x = paddingLeft + (spaceLessPadding - contentWidth) / 2
            x += LayoutHelper.layoutChildFromLeft(iconImageView, x, paddingTop, heightLessPadding, Gravity.CENTER_VERTICAL)
            LayoutHelper.layoutChildFromLeft(textView, x, paddingTop, heightLessPadding, Gravity.CENTER_VERTICAL)
        } else {
            // The icon sits at the left padding while the label is centered over the whole content
            // area, independent of the icon.
            LayoutHelper.layoutChildFromLeft(iconImageView, paddingLeft, paddingTop, heightLessPadding, Gravity.CENTER_VERTICAL)
            LayoutHelper.layoutChildCentered(textView, paddingLeft, paddingTop, widthLessPadding, heightLessPadding)
        }

        // Center loading spinner+text
        loadingViewGroup?.let { loadingGroup ->
            if (loadingGroup.visibility != View.GONE) {
                // The loading group is centered the same way. For example, a content area from 10
                // to 190 with an 80px group and no left margin gives x = 10 + (180 - 80) / 2 = 60.
                val lp = loadingGroup.layoutParams as MarginLayoutParams
                val childWidth = loadingGroup.measuredWidth
                val childHeight = loadingGroup.measuredHeight
                val leftWithMargins: Int = paddingLeft + lp.leftMargin
                val widthLessMargins: Int = widthLessPadding - paddingLeft
                val x: Int = leftWithMargins + (widthLessMargins - childWidth) / 2
                val topWithMargins: Int = paddingTop + lp.topMargin
                val heightLessMargins: Int = heightLessPadding - paddingTop
                val y: Int = topWithMargins + (heightLessMargins - childHeight) / 2
                loadingGroup.layout(x, y, x + childWidth, y + childHeight)
            }
        }
    }

    /**
     * The icon is measured first because its width with margins decides how much width the label
     * may not use.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildView(iconImageView, widthMeasureSpec, heightMeasureSpec)
        val iconWidth = LayoutHelper.getMeasuredWidthWithMargins(iconImageView)

        // When centering together, one icon width is reserved; otherwise two, so a label centered
        // over the full width keeps clear of the icon on both sides. For example, a 32px icon
        // reserves 32 or 64.
        val spaceBetweenIconAndText = when {
            centerIconAndTextTogether -> iconWidth
            else -> 2 * iconWidth
        }
        measureChildWithMargins(textView, widthMeasureSpec, spaceBetweenIconAndText, heightMeasureSpec, 0)

        val loadingGroup = loadingViewGroup
        measureChildView(loadingGroup, widthMeasureSpec, heightMeasureSpec)

        // The measured size depends on the current state: the loading group's size while it is
        // visible, otherwise the label plus the reserved space. The button can therefore change
        // size between the two states.
        val contentWidth = when {
            loadingGroup.visibility == View.VISIBLE -> LayoutHelper.getMeasuredWidthWithMargins(loadingGroup)
            else -> LayoutHelper.getMeasuredWidthWithMargins(textView) + spaceBetweenIconAndText
        }
        val horizontalPadding = paddingLeft + paddingRight

        val contentHeight = when {
            loadingGroup.visibility == View.VISIBLE -> LayoutHelper.getMeasuredHeightWithMargins(loadingGroup)
            else -> max(LayoutHelper.getMeasuredHeightWithMargins(iconImageView), LayoutHelper.getMeasuredHeightWithMargins(textView))
        }
        val verticalPadding = paddingTop + paddingBottom
        // resolveSize fits the desired size to the parent's measure specs.
        val w = resolveSize(contentWidth + horizontalPadding, widthMeasureSpec)
        val h = resolveSize(contentHeight + verticalPadding, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }
}
