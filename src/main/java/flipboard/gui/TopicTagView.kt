/*
 * Renders a single-line, centered, uppercased topic label whose text color and background depend
 * on its selected and inverted flags. The constructor reads three background drawables and one
 * text color from attributes and paints the initial unselected state. setSelected and setInverted
 * each store a flag and repaint only when it changes, and both go through updateColors. bindTopic
 * sets the label and attaches a click listener for the topic link, and onTouchEvent can run a
 * press-scale animation before normal touch handling.
 */
package flipboard.gui

import androidx.core.content.ContextCompat
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.DisplayConfig
import unnamed.HtmlUtil
import unnamed.PressReleaseListener
import unnamed.TopicLinkClickListener
import unnamed.TouchScaleHelper

class TopicTagView : FLTextView {
    /**
     * When false, onTouchEvent skips the press animation and only does the standard touch
     * handling.
     */
    private var touchScalingEnabled: Boolean = false
    private var inverted: Boolean = false
    /**
     * Kept here instead of in View's own selected state, and isSelected reads this field.
     */
    private var selected: Boolean = false

    private val pressAnimator: TouchScaleHelper

    /**
     * These four resource fields hold defaults that the constructor replaces with any matching
     * attribute, and updateColors reads them on every repaint.
     */
    @DrawableRes
    private var selectedBackgroundRes: Int = R.drawable.topic_tag_solid_red_selector
    @DrawableRes
    private var unselectedBackgroundRes: Int = R.drawable.topic_tag_border_gray_selector
    @DrawableRes
    private var invertedBackgroundRes: Int = R.drawable.topic_tag_border_white_selector
    @ColorRes
    private var unselectedTextColorRes: Int = R.color.gray45

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        applyFontWeight(attrs)

        if (!isInEditMode) {
            DisplayConfig.setupPaint(paint)
        }

        pressAnimator = TouchScaleHelper(this)

        // Set styleable
        setGravity(Gravity.CENTER)
        setMaxLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
        setLetterSpacing(0.05f)
        setTypeface(FlipboardManager.instance.defaultTypeface)

        val styledAttributes = getContext().theme.obtainStyledAttributes(attrs, R.styleable.TopicTagView, 0, 0)
        with(styledAttributes) {
            // A missing textSize attribute yields the -1 sentinel and falls back to 12dp. A given
            // size, for example 36px, is applied in raw pixels so it is not scaled a second time.
            val textSizeInPx = getDimensionPixelSize(R.styleable.TopicTagView_android_textSize, -1)
            if (textSizeInPx == -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx.toFloat())
            }
            selectedBackgroundRes = getResourceId(R.styleable.TopicTagView_selectedBackground, selectedBackgroundRes)
            unselectedBackgroundRes = getResourceId(R.styleable.TopicTagView_unselectedBackground, unselectedBackgroundRes)
            invertedBackgroundRes = getResourceId(R.styleable.TopicTagView_invertedBackground, invertedBackgroundRes)
            unselectedTextColorRes = getResourceId(R.styleable.TopicTagView_unselectedTextColor, unselectedTextColorRes)
            // Runs after the four resource ids are read, so any overrides show up in the initial
            // unselected, non-inverted colors.
            updateColors(inverted, selected)
            recycle()
        }
    }

    fun setTopicText(topicDisplayName: String) {
        // Uppercases with the view's own text locale, so locale-specific case rules follow the
        // view's text settings.
        val formattedString = topicDisplayName.uppercase(this.textLocale)
        this.text = HtmlUtil.toDisplayText(formattedString)
    }

    fun bindTopic(section: Section?, item: FeedItem, link: FeedSectionLink) {
        setTopicText(link.title)
        setOnClickListener(TopicLinkClickListener(link, item, section, this))
    }

    override fun setSelected(selected: Boolean) {
        if (this.selected != selected) {
            this.selected = selected
            updateColors(inverted, selected)
        }
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchScalingEnabled) {
            val v = pressAnimator.view
            // On ACTION_DOWN the helper is flagged as pressed and the view shrinks to 95% over 100
            // ms, with a listener holding the helper attached to that animation.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressAnimator.pressed = true
                    v.animate().scaleX(0.95f).scaleY(0.95f)
                            .setDuration(100)
                            .setListener(PressReleaseListener(pressAnimator))
                }
                // If the helper is still flagged as pressed, the release is only recorded here and
                // no scale-back starts. Otherwise the view animates back to full size over 100 ms.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pressAnimator.pressed) {
                    pressAnimator.released = true
                } else {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun getTouchScalingEnabled(): Boolean {
        return touchScalingEnabled
    }

    fun setTouchScalingEnabled(touchScalingEnabled: Boolean) {
        this.touchScalingEnabled = touchScalingEnabled
    }

    fun setInverted(inverted: Boolean) {
        if (this.inverted != inverted) {
            this.inverted = inverted
            updateColors(inverted, selected)
        }
    }

    /**
     * selected takes precedence over inverted. With both true the text is white on
     * selectedBackgroundRes, and the unselected color and background apply only when neither is
     * set.
     */
    fun updateColors(inverted: Boolean, selected: Boolean) {
        @ColorRes val colorRes: Int
        @DrawableRes val drawableRes: Int
        when {
            selected -> {
                colorRes = R.color.white
                drawableRes = selectedBackgroundRes
            }
            inverted -> {
                colorRes = R.color.white
                drawableRes = invertedBackgroundRes
            }
            else -> {
                colorRes = unselectedTextColorRes
                drawableRes = unselectedBackgroundRes
            }
        }

        this.setTextColor(ContextCompat.getColor(context, colorRes))
        this.setBackgroundResource(drawableRes)
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
