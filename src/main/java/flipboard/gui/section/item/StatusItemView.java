/*
 * Shows a status feed item as styled text under an optional quotation-mark image, with an item
 * action bar pinned to the bottom. The children are found in onFinishInflate. bindItem then fills
 * the text from the item's original, and onMeasure reads that same stored item to choose a text
 * size, cap the line count and decide whether the quotation mark and the action bar's comment-box
 * decoration still fit. onLayout uses that visibility to either stack the children from the top or
 * centre them vertically. verticalOffset, set through setTopOffset, shifts the content down in
 * both the measure and layout passes.
 */
package flipboard.gui.section.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.core.R;
import flipboard.gui.ActionBarBase;
import flipboard.gui.FLTextView;
import flipboard.gui.section.ItemActionBar;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.ItemFromServer;
import flipboard.model.ValidSectionLinkConverterKt;
import flipboard.service.Section;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.FeedItemView;
import unnamed.HtmlUtil;
import unnamed.StatusLinkClickListener;

/**
 * View that displays a status item.
 */
public class StatusItemView extends ActionBarBase implements FeedItemView {
    public static final int DEFAULT_FLAGS = 0;

    public FLTextView statusText;
    public ItemActionBar actionBar;
    public ImageView quotationView;
    /**
     * Extra top space in pixels: it is subtracted from the available height in onMeasure and added
     * to the top padding in onLayout.
     */
    public int verticalOffset = 0;

    public FeedItem feedItem;

    public StatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    private void setTextSizes(int size) {
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Only stores the offset and always returns true; it does not request a layout, so the value
     * applies from the next measure and layout pass.
     */
    public final boolean setTopOffset(int offset) {
        verticalOffset = offset;
        return true;
    }

    @Override
    public FeedItem getItem() {
        return feedItem;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void bindItem(Section section, Section section2, FeedItem feedItem) {
        // The item is stored before the status check, so a rejected non-status item is still what
        // getItem returns and what onMeasure reads.
        this.feedItem = feedItem;

        if (!feedItem.isStatus()) {
            Logger.main.info("StatusItemView got a FeedItem that is not a status: %s", feedItem);
            return;
        }
        setTag(feedItem);

        ItemFromServer original = feedItem.findOriginal();
        String text = original.getText();
        // Empty text falls back to the first URL; if there is none either, spannable stays null
        // and the text view is cleared.
        if (TextUtils.isEmpty(text)) {
            if (original.getUrls() != null && !original.getUrls().isEmpty()) {
                text = original.getUrls().get(0);
            }
        }
        CharSequence spannable = null;
        if (!TextUtils.isEmpty(text)) {
            List<FeedSectionLink> sectionLinks = original.getSectionLinks();
            int linkColor = getResources().getColor(R.color.brand_red);
            Typeface typeface = FlipboardManager.instance.getDefaultTypeface();
            StatusLinkClickListener onClickListener = new StatusLinkClickListener(this, feedItem, section2);
            List<ValidSectionLink> validLinks = null;
            // validLinks stays null when the item has no section links, and any link that
            // toValidSectionLink turns into null is dropped.
            if (sectionLinks != null) {
                validLinks = new ArrayList<>();
                for (FeedSectionLink link : sectionLinks) {
                    ValidSectionLink validLink = ValidSectionLinkConverterKt.toValidSectionLink(link);
                    if (validLink != null) {
                        validLinks.add(validLink);
                    }
                }
            }
            spannable = HtmlUtil.styleText(text, validLinks, linkColor, typeface, false, onClickListener);
        }
        statusText.setText(spannable);
        // The action bar is bound even when there is no text.
        actionBar.bind(section2, feedItem, this);
    }

    @Override
    public final boolean isFullBleed() {
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).registerForContextMenu(this);
        statusText = (FLTextView) findViewById(R.id.status_text);
        actionBar = (ItemActionBar) findViewById(R.id.status_item_item_action_bar);
        quotationView = (ImageView) findViewById(R.id.status_quotation);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int paddingLeft = getPaddingLeft();
        // Right and bottom edges of the content area in the view's own coordinates: width or
        // height minus the trailing padding.
        int paddingRight = (i3 - i) - getPaddingRight();
        int paddingBottom = (i4 - i2) - getPaddingBottom();
        int paddingTop = verticalOffset + getPaddingTop();
        if (quotationView.getVisibility() != GONE) {
            LayoutHelper.layoutChildFromTop(quotationView, paddingTop, paddingLeft, paddingRight, Gravity.START);
            paddingTop += LayoutHelper.getMeasuredHeightWithMargins(quotationView);
        } else {
            // Without the quotation mark the text and action bar are centered vertically
            paddingTop = ((i4 - i2) - (LayoutHelper.getMeasuredHeightWithMargins(statusText) + LayoutHelper.getMeasuredHeightWithMargins(actionBar))) / 2;
        }
        LayoutHelper.layoutChildFromTop(statusText, paddingTop, paddingLeft, paddingRight, Gravity.START);
        // The action bar is anchored to the bottom edge whether or not the quotation mark is
        // shown.
        LayoutHelper.layoutChildFromBottom(actionBar, paddingBottom, paddingLeft, paddingRight, Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        int ceil;
        int dimensionPixelSize;
        int dimensionPixelSize2;
        int i2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int size2 = (((MeasureSpec.getSize(heightMeasureSpec) - verticalOffset) - getPaddingTop()) - getPaddingBottom());
        // The action bar is measured first so that max, the height left for text, is known.
        actionBar.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.AT_MOST));
        // The decoration is reset to shown on every pass and may be turned off again at the end of
        // this method.
        actionBar.setShowCommentBoxDecoration(true);
        int max = Math.max(size2 - actionBar.getMeasuredHeight(), 0);
        float f2 = getResources().getDisplayMetrics().density;
        float f3 = ((float) size) / f2;
        // f3 is the content width in dp and f4 is the available text area in square dp.
        float f4 = f3 * (((float) max) / f2);
        String plainText = feedItem.findOriginal().getPlainText();
        // Estimate the area the text needs at the large and normal text sizes
        if (plainText != null) {
            dimensionPixelSize = (int) (((float) FlipboardManager.instance.getAppResources().getDimensionPixelSize(R.dimen.section_status_text_large)) / f2);
            dimensionPixelSize2 = (int) (((float) FlipboardManager.instance.getAppResources().getDimensionPixelSize(R.dimen.section_status_text_normal)) / f2);
            float f5 = (float) dimensionPixelSize;
            // Estimated area at the large size: chars per line = width / size / 0.8 truncated,
            // then lines = ceil(length / chars). Example: width 320, size 32 and 100 chars give 12
            // per line, 9 lines and an area of 9*320*32 = 92160 when scaledDensity equals density.
            // A size large enough to give 0 chars per line makes the estimate huge for non-empty
            // text.
            ceil = (int) (((int) Math.ceil(((float) plainText.length()) / ((float) ((int) ((f3 / f5) / 0.8f))))) * f3 * f5 * getContext().getResources().getDisplayMetrics().scaledDensity / f2);
            float f6 = (float) dimensionPixelSize2;
            i2 = (int) (f3 * ((int) Math.ceil(((float) plainText.length()) / ((float) ((int) ((f3 / f6) / 0.8f))))) * f6 * getContext().getResources().getDisplayMetrics().scaledDensity / f2);
        } else {
            i2 = 0;
            ceil = 0;
        }
        // Large is chosen only when its estimate fits and the area exceeds 160000, normal when its
        // estimate fits, and small otherwise. With null plain text both estimates are 0.
        if (f4 >= ((float) ceil) && f4 > 160000.0f) {
            setTextSizes(getResources().getDimensionPixelSize(R.dimen.section_status_text_large));
        } else if (f4 >= ((float) i2)) {
            setTextSizes(getResources().getDimensionPixelSize(R.dimen.section_status_text_normal));
        } else {
            setTextSizes(getResources().getDimensionPixelSize(R.dimen.section_status_text_small));
        }
        Paint.FontMetrics fontMetrics = statusText.getPaint().getFontMetrics();
        float lineSpacingMultiplier = statusText.getLineSpacingMultiplier() * (fontMetrics.bottom - fontMetrics.top);
        // maxLines = floor(max / line height), where line height is multiplier*(bottom-top)+extra;
        // for example, 500 / 40 gives 12 lines.
        statusText.setMaxLines((int) Math.floor((double) (max / (statusText.getLineSpacingExtra() + lineSpacingMultiplier))));
        measureChildView(statusText, widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
        i = max - LayoutHelper.getMeasuredHeightWithMargins(statusText);
        // The quotation mark is made visible so that it can be measured, then hidden along with
        // the comment-box decoration when both do not fit in the height left under the text, which
        // makes onLayout centre the content.
        quotationView.setVisibility(VISIBLE);
        measureChildView(quotationView, widthMeasureSpec, heightMeasureSpec);
        if (LayoutHelper.getMeasuredHeightWithMargins(quotationView) + LayoutHelper.getMeasuredHeightWithMargins(actionBar.getCommentBoxDecorationView()) > i) {
            quotationView.setVisibility(GONE);
            actionBar.setShowCommentBoxDecoration(false);
        }
    }
}
