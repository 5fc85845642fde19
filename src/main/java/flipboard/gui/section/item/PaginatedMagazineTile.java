/*
 * Draws one magazine card in the pagebox carousel: a white border at the card size, the title and
 * byline near its top edge, an optional promoted label near its bottom edge, and a description and
 * follow button below it. The carousel passes the card size through setSize, which onMeasure
 * reads, and each scroll offset through setOffset to fade the lower views. setItem fills the text,
 * binds the follow button and shows or hides the promoted label. The follow button's visibility is
 * fixed at inflation; measure, setOffset and setItem skip the button while it is GONE.
 */
package flipboard.gui.section.item;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import flipboard.core.R;
import flipboard.gui.ActionBarBase;
import flipboard.gui.CarouselView;
import flipboard.gui.FLTextView;
import flipboard.gui.FollowButton;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;


public class PaginatedMagazineTile extends ActionBarBase implements CarouselView.CarouselItem {
    public View whiteBorder;
    public FLTextView titleView;
    public FLTextView bylineView;
    public FLTextView descriptionView;
    public FLTextView promotedLabel;
    public FollowButton followButton;
    public int cardWidth;
    public int cardHeight;
    /**
     * Inset in pixels between the border and its text, on both sides and at the top and bottom
     * edges.
     */
    public int itemSpacing;
    /**
     * Intrinsic height of the follow-check drawable, reserved below the card in layout when the
     * follow button is shown.
     */
    public int followCheckHeight;

    public PaginatedMagazineTile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // flipboard.gui.CarouselView.CarouselItem
    public final void setSize(int w, int h) {
        this.cardWidth = w;
        this.cardHeight = h;
    }

    @Override // flipboard.gui.CarouselView.CarouselItem
    public final void setOffset(float offset) {
        // Alpha falls linearly with distance from center: offset 0 gives 1, offset ±0.5 gives 0.5.
        // The description always runs 0.25 below that, so it is 0.75 even on the centered card.
        float alpha = 1.0f - Math.abs(offset);
        View view = this.descriptionView;
        if (view != null) {
            view.setAlpha(alpha - 0.25f);
        }
        View view2 = this.followButton;
        if (view2 != null && view2.getVisibility() != View.GONE) {
            this.followButton.setAlpha(alpha);
        }
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (FLTextView) findViewById(R.id.title);
        this.bylineView = (FLTextView) findViewById(R.id.sub_title);
        this.promotedLabel = (FLTextView) findViewById(R.id.promoted_label);
        this.whiteBorder = findViewById(R.id.white_border);
        this.descriptionView = (FLTextView) findViewById(R.id.description);
        FollowButton followButton = (FollowButton) findViewById(R.id.follow_button);
        this.followButton = followButton;
        if (followButton != null) {
            // Read-only accounts never see the follow button. The other methods check
            // this visibility before measuring, laying out or binding the button.
            followButton.setVisibility(FlipboardManager.instance.getCurrentUser().isReadOnly() ? View.GONE : View.VISIBLE);
        }
        this.itemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.item_space);
        Resources resources = getResources();
        this.followCheckHeight = resources.getDrawable(R.drawable.follow_check, null).getIntrinsicHeight();
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int endX = (r - l) - getPaddingRight();
        int top = getPaddingTop();
        // height starts as the room left after padding and the border's measured height with
        // margins, then loses the follow-check height and three description lines with margins.
        int height = (((b - t) - getPaddingBottom()) - top) - LayoutHelper.getMeasuredHeightWithMargins(this.whiteBorder);
        View view = this.followButton;
        if (view != null && view.getVisibility() != View.GONE) {
            height -= this.followCheckHeight;
        }
        View view2 = this.descriptionView;
        if (view2 != null) {
            ViewGroup.MarginLayoutParams descLp = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            // Three lines are reserved whatever the description's actual length, so the card's
            // position does not depend on the description text.
            height -= (this.descriptionView.getLineHeight() * 3) + descLp.topMargin + descLp.bottomMargin;
        }
        // Half the leftover becomes the top gap, which centers the border, the follow-check room
        // and the three description lines as one block. With 800 px inside, a 400 px border, a 40
        // px check and 70 px for the description, 290 remain and the border starts 145 px below
        // the top padding.
        int top2 = top + (height / 2);
        int top3 = top2 + LayoutHelper.layoutChildFromTop(this.whiteBorder, top2, startX, endX, 1);
        // Title and byline sit inside the white border, below its top edge
        int titleTop = top2 + this.itemSpacing;
        int top4 = titleTop + LayoutHelper.layoutChildFromTop(this.titleView, titleTop, startX, endX, 1);
        LayoutHelper.layoutChildFromTop(this.bylineView, top4, startX, endX, 1);
        View view3 = this.promotedLabel;
        if (view3 != null && view3.getVisibility() != View.GONE) {
            // The promoted label's bottom sits itemSpacing above the border's bottom edge.
            LayoutHelper.layoutChildFromTop(this.promotedLabel, ((top2 + this.whiteBorder.getMeasuredHeight()) - this.itemSpacing) - this.promotedLabel.getMeasuredHeight(), startX, endX, 1);
        }
        // The description goes directly below the border, and the follow button below the
        // description's returned height.
        int promoHeight = LayoutHelper.layoutChildFromTop(this.descriptionView, top3, startX, endX, 1);
        LayoutHelper.layoutChildFromTop(this.followButton, top3 + promoHeight, startX, endX, 1);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = this.cardWidth;
        int h = this.cardHeight;
        int border_size = this.itemSpacing;
        // The border is forced to the card size, regardless of the incoming specs.
        this.whiteBorder.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // With AT_MOST, text may be narrower than the card minus its border on both sides.
        int textWidthExact = View.MeasureSpec.makeMeasureSpec(w - (border_size * 2), View.MeasureSpec.AT_MOST);
        int textHeightUnspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // With a 300 px card and 16 px spacing, the title, label and byline may each be at most
        // 268 px wide.
        this.titleView.measure(textWidthExact, textHeightUnspec);
        View view = this.promotedLabel;
        if (view != null && view.getVisibility() != View.GONE) {
            this.promotedLabel.measure(View.MeasureSpec.makeMeasureSpec(w - (border_size * 2), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        this.bylineView.measure(View.MeasureSpec.makeMeasureSpec(w - (border_size * 2), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int totalHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int remainingHeight = (totalHeight - getPaddingTop()) - getPaddingBottom();
        // Height left for the description: this view's inner height minus the card height and, if
        // shown, the follow button's height.
        int remainingHeight2 = remainingHeight - h;
        View view2 = this.followButton;
        if (view2 != null && view2.getVisibility() != View.GONE) {
            this.followButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            remainingHeight2 -= this.followButton.getMeasuredHeight();
        }
        View view3 = this.descriptionView;
        if (view3 != null) {
            view3.measure(View.MeasureSpec.makeMeasureSpec((border_size * 2) + w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(remainingHeight2, View.MeasureSpec.AT_MOST));
        }
        // The view takes the spec sizes as given, whatever their mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setItem(FeedItem item) {
        this.titleView.setText(item.getTitle());
        // A null or empty author name gives an empty byline; otherwise the name is put into the
        // byline format string.
        this.bylineView.setText((item.getAuthorDisplayName() == null || item.getAuthorDisplayName().isEmpty()) ? "" : String.format(getResources().getString(R.string.toc_magazine_byline), item.getAuthorDisplayName()));
        TextView textView = this.descriptionView;
        if (textView != null) {
            textView.setText(item.getDescription());
        }
        View view = this.followButton;
        if (view != null && view.getVisibility() != View.GONE) {
            this.followButton.setSection(new Section(item));
            this.followButton.setInverted(true);
            this.followButton.centerFollowingButton();
            this.followButton.setFrom("pagebox");
        }
        View view2 = this.promotedLabel;
        if (view2 != null) {
            // Sponsored items show the reason text if it has any, else the default sponsored
            // title; all others hide the label, which measure and layout then skip.
            if (item.getSponsored()) {
                if (item.getReason() != null && !TextUtils.isEmpty(item.getReason().getText())) {
                    this.promotedLabel.setText(item.getReason().getText());
                } else {
                    this.promotedLabel.setText(getResources().getString(R.string.sponsored_title));
                }
                this.promotedLabel.setVisibility(View.VISIBLE);
                return;
            }
            view2.setVisibility(View.GONE);
        }
    }
}
