/*
 * Shows a feed item as a tablet card. The image fills the view, and an attribution view, the
 * source name and the title are stacked over its bottom-left corner on top of a gradient.
 * onFinishInflate looks up the children, and bindItem loads the image and sets the text. onMeasure
 * may swap the attribution for a compact variant on narrow widths, then sizes the text from the
 * remaining width. onLayout places the text bottom-up, then centers the optional video button on
 * the image.
 */
package flipboard.gui.section.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLStaticTextView;
import flipboard.gui.FLTextView;
import flipboard.gui.section.AttributionSmall;
import flipboard.model.FeedItem;
import flipboard.model.Image;
import flipboard.service.Section;

import unnamed.FeedItemText;
import unnamed.FeedItemView;
import unnamed.ImageLoader;
import unnamed.SectionItemView;

/**
 * Item view showing an image with its title and attribution laid over it.
 */
public class ImageItemViewTablet extends ViewGroup implements FeedItemView, View.OnClickListener,
        View.OnLongClickListener {
    public SectionItemView attribution;
    public FLStaticTextView titleView;
    public FLTextView attributionView;
    public FLMediaView imageView;
    public ImageButton videoButton;
    public FeedItem feedItem;
    public View gradientView;
    public Section section;
    /**
     * This records that the compact attribution has already replaced the inflated one, so
     * onMeasure swaps only once.
     */
    public boolean smallAttributionAdded;
    public final int miniSpace = getResources().getDimensionPixelSize(R.dimen.item_space_mini);

    public ImageItemViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The card accepts no flags, and isFullBleed below always reports false, whatever the layout.
     */
    public final boolean acceptsFlags(int i) {
        return false;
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
    public final void bindItem(Section section, Section controller, FeedItem item) {
        // With a null controller or item, the previous binding and views are left unchanged.
        if (controller == null || item == null) return;
        feedItem = item;
        this.section = controller;
        setTag(item);

        if (videoButton != null) removeView(videoButton);
        videoButton = null;
        if (item.isVideo()) {
            videoButton = new ImageButton(getContext());
            videoButton.setBackground(null);
            videoButton.setImageResource(R.drawable.ic_video_indicator);
            // A tap on the video button acts as a tap on the whole card.
            videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
            addView(videoButton);
        }


        Image image = item.getAvailableImage();
        if (image != null) {
            ImageLoader.Request request = ImageLoader.with(getContext());
            request.placeholderResId = R.color.gray_dark;
            request.load(image);
            request.into(imageView);
        } else {
            imageView.setImageResource(R.color.gray_dark);
        }

        // The title falls back to the generated title only when the stripped title is null. The
        // view is hidden only when both are null; otherwise it is shown.
        titleView.setVisibility(VISIBLE);
        String str = item.getStrippedTitle();
        if (str != null) {
            titleView.setText(str);
        } else {
            str = FeedItemText.getTitleOrFallback(item, null);
            if (str != null) {
                titleView.setText(str);
            } else {
                titleView.setVisibility(GONE);
            }
        }

        String text = FeedItemText.getSourceName(item);
        // Only null hides the source line. An empty name still shows an empty, clickable view that
        // opens the item's source URL in a viewer activity.
        if (text != null) {
            attributionView.setVisibility(View.VISIBLE);
            attributionView.setText(text);
            attributionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getSourceURL()));
                    getContext().startActivity(intent);
                }
            });
        } else {
            attributionView.setVisibility(View.GONE);
        }

        // This targets whichever attribution view is current, including the compact one after a
        // swap.
        attribution.bind(item, controller);
    }

    @Override
    public final boolean isFullBleed() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        performClick();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).registerForContextMenu(this);
        imageView = (FLMediaView) findViewById(R.id.image);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        titleView = (FLStaticTextView) findViewById(R.id.title);
        attributionView = (FLTextView) findViewById(R.id.item_image_tablet_site_attribution);
        attribution = (SectionItemView) findViewById(R.id.attribution);
        gradientView = findViewById(R.id.gradient);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop();
        int bottomMargin = b - t - getPaddingBottom();

        imageView.layout(leftMargin, topMargin, leftMargin + imageView.getMeasuredWidth(),
                topMargin + imageView.getMeasuredHeight());
        leftMargin += miniSpace;
        bottomMargin -= miniSpace;
        attribution.layout(leftMargin, bottomMargin - attribution.getMeasuredHeight(),
                leftMargin + attribution.getMeasuredWidth(), bottomMargin);
        leftMargin += miniSpace;
        bottomMargin -= attribution.getMeasuredHeight();
        if (attributionView.getVisibility() == View.VISIBLE) {
            attributionView.layout(leftMargin, bottomMargin - attributionView.getMeasuredHeight(),
                    leftMargin + attributionView.getMeasuredWidth(), bottomMargin);
            bottomMargin -= attributionView.getMeasuredHeight();
        }
        if (titleView.getVisibility() == VISIBLE) {
            titleView.layout(leftMargin, bottomMargin - titleView.getMeasuredHeight(),
                    leftMargin + titleView.getMeasuredWidth(), bottomMargin);
        }

        // The gradient's visibility is not changed in this class. When shown, it hugs the image's
        // bottom edge.
        if (gradientView.getVisibility() == VISIBLE) {
            gradientView.layout(0, imageView.getBottom() - gradientView.getMeasuredHeight(),
                    gradientView.getMeasuredWidth(), imageView.getBottom());
        }
        if (videoButton != null) {
            int l2 = imageView.getMeasuredWidth() / 2 - videoButton.getMeasuredWidth() / 2;
            int t2 = imageView.getTop() + imageView.getMeasuredHeight() / 2 - videoButton.getMeasuredHeight() / 2;
            videoButton.layout(l2, t2, l2 + videoButton.getMeasuredWidth(), t2 + videoButton.getMeasuredHeight());
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        return performLongClick();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // Narrow views switch to the small attribution once
        int dip = (int) (w / getResources().getDisplayMetrics().density);
        if (dip < 300 && !smallAttributionAdded) {
            removeView((View) attribution);
            AttributionSmall attributionSmall = new AttributionSmall(getContext());
            attributionSmall.detailed = false;
            attributionSmall.mode = "author";
            attributionSmall.init(getContext(), null);
            attribution = attributionSmall;
            attributionSmall.setId(R.id.attribution);
            attribution.bind(feedItem.getPrimaryItem(), section);
            addView((View) attribution);
            smallAttributionAdded = true;
        }

        int usedHeight = 0;
        usedHeight += getPaddingTop() + getPaddingBottom();

        // The text is inset by miniSpace on both sides. With a width of 800 and no padding, the
        // text gets 784.
        int usedTextWidth = miniSpace + miniSpace;
        int remainingHeightForText = h - usedHeight - getPaddingBottom() * 2;

        int spaceForTextWidth = w - getPaddingLeft() - getPaddingRight();
        int remainingWidthForText = spaceForTextWidth - usedTextWidth;

        // The attribution always uses inverted colors, because it is drawn over the image.
        attribution.setInverted(true);

        imageView.measure(MeasureSpec.makeMeasureSpec(spaceForTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h - usedHeight, MeasureSpec.EXACTLY));
        attribution.measure(MeasureSpec.makeMeasureSpec(remainingWidthForText, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(h - usedHeight - usedTextWidth, MeasureSpec.AT_MOST));

        if (attributionView.getVisibility() == View.VISIBLE) {
            attributionView.measure(MeasureSpec.makeMeasureSpec(remainingWidthForText, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(remainingHeightForText, MeasureSpec.AT_MOST));
            remainingHeightForText -= attributionView.getMeasuredHeight();
        }
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.measure(MeasureSpec.makeMeasureSpec(remainingWidthForText, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(remainingHeightForText, MeasureSpec.AT_MOST));
            // The gradient is 1.5 times the combined height of the attribution, source and title,
            // for example (60 + 40 + 100) × 1.5 = 300. It is measured only when the title is
            // visible.
            gradientView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) ((attribution.getMeasuredHeight()
                    + attributionView.getMeasuredHeight() + titleView.getMeasuredHeight()) * 1.5),
                    MeasureSpec.EXACTLY));
        }
        if (videoButton != null) {
            videoButton.measure(MeasureSpec.makeMeasureSpec(spaceForTextWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h - usedHeight, MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(w, h);
    }
}
