/*
 * Shows a feed item as a phone card: a media view for the item's image, an optional video button,
 * topic and pinned tags, an attribution row with a service icon, and an action bar along the
 * bottom. onFinishInflate looks up the children. bindItem fills them from a FeedItem and the
 * controller section. onMeasure compares the image's aspect ratio with the view's to decide
 * whether the image fills the whole view, and picks light or themed colors to match. onLayout then
 * stacks the action bar and attribution up from the bottom and places the image and tags according
 * to that decision. bindItem must run before the first measure and before attach, because both
 * read feedItem and section.
 */
package flipboard.gui.section.item;

import android.content.res.Resources;
import unnamed.ThemeUtils;
import unnamed.TextViews;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flipboard.ui.core.tag.PinnedItemTag;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLTextView;
import flipboard.gui.TopicTagView;
import flipboard.gui.section.ItemActionBar;
import flipboard.model.ConfigService;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.Image;
import flipboard.service.Section;
import flipboard.service.FlipboardManager;

import java.util.Collections;
import java.util.List;

import unnamed.LinkSpans;
import unnamed.FeedItemText;
import unnamed.FeedItemView;
import unnamed.ImageLoader;
import unnamed.LambdaConsumerObserver;
import unnamed.VisibilityConsumer;

/**
 * Subitem for the photo
 */
public class ImageItemViewPhone extends ViewGroup implements FeedItemView, View.OnClickListener, View.OnLongClickListener {
    public ItemActionBar actionBar;
    public FLMediaView imageView;
    public FLMediaView serviceIcon;
    public ImageButton videoButton;
    public LinearLayout attributionWrapper;
    public View gradientView;
    public FeedItem feedItem;
    public Section section;
    public TopicTagView topicTagView;
    public PinnedItemTag pinnedTag;
    /**
     * When true, onMeasure uses white text and an inverted action bar even if the image is not
     * full bleed.
     */
    public boolean inverted;
    /**
     * Requested full-bleed mode. It forces fullBleedLayout on, and in the normal layout it pushes
     * the image down by actionBarHeight.
     */
    public boolean fullBleed;
    /**
     * The layout onMeasure actually chose. onLayout and isFullBleed read it, so it only reflects
     * the most recent measure pass.
     */
    public boolean fullBleedLayout;
    public FLTextView attributionText;
    /**
     * This is read from resources while the view is being constructed. It is the left inset for
     * the topic and pinned tags.
     */
    public final int miniSpace = getResources().getDimensionPixelSize(R.dimen.item_space_mini);
    public int spacing;
    public int actionBarHeight;
    public final static int defaultFlag = 0;

    public ImageItemViewPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the item's image aspect ratio is close to the given fractions of the screen.
     */
    public static boolean matchesScreenAspectRatio(FeedItem item, float widthFraction, float heightFraction) {
        Image image = item.getAvailableImage();
        if (image != null) {
            float density = FlipboardManager.instance.getAppResources().getDisplayMetrics().density;
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            float screenAspectRatio = metrics.widthPixels * widthFraction / density
                    / (metrics.heightPixels * heightFraction / density);
            if (Math.abs(image.aspectRatio() - screenAspectRatio) < 0.4F) {
                return true;
            }
        }
        return false;
    }

    public final boolean acceptsFlags(int flags) {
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
    public final void bindItem(Section section, Section controller, FeedItem item) {
        feedItem = item;
        this.section = controller;
        setTag(item);

        // The button of an earlier item goes, and a video item gets a new one.
        removeView(videoButton);
        videoButton = null;
        if (item.isVideo()) {
            videoButton = new ImageButton(getContext());
            videoButton.setBackground(null);
            videoButton.setImageResource(R.drawable.ic_video_indicator);
            videoButton.setOnClickListener(this);
            addView(videoButton);
        }

        Image image = item.getAvailableImage();
        if (image != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.Request request = ImageLoader.with(getContext());
            request.placeholderResId = R.color.gray_dark;
            request.load(image);
            request.scaleType = ImageView.ScaleType.FIT_CENTER;
            request.into(imageView);
            if (item.isVideo() && (image.getOriginal_width() <= 0 || image.getOriginal_height() <= 0)) {
                // set a default 16:9 aspect ratio for video images that specify 0 width and height
                imageView.setMediaWidth(1280);
                imageView.setMediaHeight(720);
            }
        } else {
            imageView.setImageResource(R.color.gray_dark);
        }

        // The action bar is bound before the attribution branch, because the retweet path then
        // sets a caption on it.
        actionBar.bind(controller, item, this);
        // Retweet text replaces the attribution line with a caption, so attributionText is hidden.
        if (item.getPrimaryItem().isRetweetText()) {
            attributionText.setVisibility(View.GONE);
            FeedItem originalItem = item.getPrimaryItem().findOriginal();

            // For Twitter feeds we replace attribution with word/character count display
            String text = originalItem.getPlainText();
            if (!TextUtils.isEmpty(text)) {
                actionBar.setCaption(originalItem, text);
            }
        } else {
            // For all other feed types we display the author/source attribution
            SpannableStringBuilder attributionBuilder = new SpannableStringBuilder();
            // The generated fallback title is used only when the stripped title is null, not when
            // it is empty.
            String itemTitle = item.getStrippedTitle() == null ? FeedItemText.getTitleOrFallback(item, null) : item.getStrippedTitle();
            if (!TextUtils.isEmpty(itemTitle)) {
                attributionBuilder.append(itemTitle);
            }
            // A separator follows any non-empty title, whether or not an author is appended after
            // it.
            if (!TextUtils.isEmpty(attributionBuilder)) {
                attributionBuilder.append(getResources().getText(R.string.attribution_inline_activity_separator));
            }
            CharSequence authorText;
            // The author stays plain text when there is no author link, or when the link's remote
            // id contains the current section's remote id. Otherwise it becomes a gray section
            // link. With title T, author A and source S, the line reads T, separator, A,
            // separator, S.
            if (item.getAuthorSectionLink() == null || item.getAuthorSectionLink().remoteid.contains(this.section.tocSection.getRemoteid())) {
                authorText = item.getAuthorDisplayName();
            } else {
                List<FeedSectionLink> l = Collections.singletonList(item.getAuthorSectionLink());
                authorText = LinkSpans.buildSectionLinks(item.getAuthorDisplayName(), l, this.section, null, "detail",
                        ContextCompat.getColor(getContext(), R.color.gray40));
            }
            if (authorText != null && !authorText.toString().contains("cdn.example")) { // do not show image URLs as credit
                attributionBuilder.append(authorText);
            }
            String text = FeedItemText.getSourceName(item);
            if (!TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(attributionBuilder)) {
                    attributionBuilder.append(getResources().getText(R.string.attribution_inline_activity_separator));
                }
                attributionBuilder.append(text);
            }
            // If nothing was gathered, the text view is hidden. The service-icon check below
            // depends on that visibility.
            TextViews.setTextOrHide(attributionText, attributionBuilder);
        }
        FeedSectionLink topic = item.getTopicSectionLink();
        if (topic != null && !TextUtils.isEmpty(topic.title)) {
            topicTagView.bindTopic(controller, item, topic);
            topicTagView.setVisibility(View.VISIBLE);
        } else {
            topicTagView.setVisibility(View.GONE);
        }
        // This is set on every bind, whether or not the tag is shown.
        topicTagView.setSelected(true);

        if (item.getPinned()) {
            pinnedTag.setVisibility(View.VISIBLE);
        } else {
            pinnedTag.setVisibility(View.GONE);
        }

        // Show picture icon and setup attribution text view
        final FeedItem siItem = item.getPrimaryItem().findOriginal();
        FlipboardManager flipboardManager = FlipboardManager.instance;
        final ConfigService si = flipboardManager.getConfigService(siItem.socialServiceName());
        if (attributionText.getVisibility() == View.VISIBLE && !siItem.isFromThirdPartyService() && !"googlereader".equals(siItem.getService()) && si.getIcon() != null) {
            ImageLoader.Request request = ImageLoader.with(getContext());
            request.url = si.getIcon();
            request.into(serviceIcon);
            serviceIcon.setVisibility(View.VISIBLE);
        } else {
            serviceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isFullBleed() {
        return fullBleedLayout;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        section.observePinned(this, feedItem.getId()).subscribe(new LambdaConsumerObserver<>(new VisibilityConsumer(this)));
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

        // Resources for calculating images sizes
        spacing = getResources().getDimensionPixelSize(R.dimen.item_space);

        // Views
        gradientView = findViewById(R.id.gradient_bottom);
        actionBar = (ItemActionBar) findViewById(R.id.item_action_bar);
        pinnedTag = (PinnedItemTag) findViewById(R.id.item_image_phone_pinned_tag);
        topicTagView = (TopicTagView) findViewById(R.id.item_image_phone_topic_tag);
        attributionWrapper = (LinearLayout) findViewById(R.id.item_image_phone_attribution_wrapper);
        serviceIcon = (FLMediaView) findViewById(R.id.item_image_phone_service_icon);
        attributionText = (FLTextView) findViewById(R.id.item_image_phone_attribution_text);
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int bottomSpace = b - t - getPaddingTop() - getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int imageHeight = bottomSpace;

        actionBar.layout(0, imageHeight -= actionBar.getMeasuredHeight(), actionBar.getMeasuredWidth(),
                imageHeight + actionBar.getMeasuredHeight());
        attributionWrapper.layout(0, imageHeight -= attributionWrapper.getMeasuredHeight(),
                attributionWrapper.getMeasuredWidth(), imageHeight + attributionWrapper.getMeasuredHeight());

        if (!fullBleedLayout) {
            if (fullBleed) {
                paddingTop += actionBarHeight;
            }
            // The image view is displayed normally below the top content with the rest of the space
            // split between the top and bottom.
            int imageViewSpace = imageHeight - paddingTop;
            // Continuing that example with paddingTop 0, spacing 20 and an image 600 tall:
            // topSpace is 780, so imageViewTop is 390 - 300 = 90. The result is clamped so the
            // image never starts above paddingTop.
            int topSpace = imageViewSpace - spacing;
            int imageViewTop = paddingTop + topSpace / 2 - imageView.getMeasuredHeight() / 2;
            imageView.layout(paddingLeft, imageViewTop = Math.max(paddingTop, imageViewTop),
                    paddingLeft + imageView.getMeasuredWidth(), imageViewTop + imageView.getMeasuredHeight());

            if (topicTagView.getVisibility() != View.GONE) {
                // The topic tag's bottom sits one spacing above the image's bottom edge, inset
                // miniSpace from the left.
                int topicBottom = imageViewTop + imageView.getMeasuredHeight() - spacing;
                topicTagView.layout(miniSpace, topicBottom - topicTagView.getMeasuredHeight(),
                        miniSpace + topicTagView.getMeasuredWidth(), topicBottom);
            }
            if (pinnedTag.getVisibility() != View.GONE) {
                // The pinned tag stacks one spacing above the attribution top, and also above the
                // topic tag's height plus spacing when that tag is visible.
                imageHeight = imageHeight - spacing;
                if (topicTagView.getVisibility() != View.GONE) {
                    imageHeight -= topicTagView.getMeasuredHeight() + spacing;
                }
                pinnedTag.layout(miniSpace, imageHeight - pinnedTag.getMeasuredHeight(),
                        miniSpace + pinnedTag.getMeasuredWidth(), imageHeight);
            }
        } else {
            // In full bleed, the image fills from the padding corner. The tags are measured from
            // the attribution top, so they overlay the image's lower area.
            imageView.layout(paddingLeft, paddingTop, paddingLeft + imageView.getMeasuredWidth(),
                    paddingTop + imageView.getMeasuredHeight());

            // layout text over the image view
            if (topicTagView.getVisibility() != View.GONE) {
                int topicBottom = imageHeight - spacing;
                topicTagView.layout(miniSpace, topicBottom - topicTagView.getMeasuredHeight(),
                        miniSpace + topicTagView.getMeasuredWidth(), topicBottom);
            }
            if (pinnedTag.getVisibility() != View.GONE) {
                imageHeight = imageHeight - spacing;
                if (topicTagView.getVisibility() != View.GONE) {
                    imageHeight -= (topicTagView.getMeasuredHeight() + spacing);
                }
                pinnedTag.layout(miniSpace, imageHeight - pinnedTag.getMeasuredHeight(),
                        miniSpace + pinnedTag.getMeasuredWidth(), imageHeight);
            }
        }

        // The gradient is visible only in full bleed, as set in onMeasure. It is anchored to the
        // image's bottom edge.
        if (gradientView.getVisibility() == View.VISIBLE) {
            gradientView.layout(0, imageView.getBottom() - gradientView.getMeasuredHeight(), gradientView.getMeasuredWidth(),
                    imageView.getBottom());
        }

        if (videoButton != null) {
            // The button is centered on the image: horizontally within the image's measured width
            // from x = 0, and vertically from the image's top.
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
        final int contentWidth = w - getPaddingLeft() - getPaddingRight();
        final int contentHeight = h - getPaddingTop() - getPaddingBottom();
        actionBar.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        measureChild(attributionWrapper, widthMeasureSpec, heightMeasureSpec);
        float constraintAspectRatio = w / (float) h;

        // Set up images sizes based on available space
        final Image image = feedItem.getAvailableImage();
        if (image != null) {
            float imageAspectRatio = image.getOriginal_width() / (float) image.getOriginal_height();
            // The difference is signed, so any image narrower than the view qualifies. For a
            // 1080x1920 view (0.5625), a 900x1600 image gives 0 and goes full bleed. A 1200x800
            // image gives 1.5 - 0.5625 = 0.9375, so it stays normal unless fullBleed is set.
            boolean findRatio = imageAspectRatio - constraintAspectRatio < 0.4f;
            fullBleedLayout = fullBleed || findRatio;
        } else {
            fullBleedLayout = false;
        }

        // Text over the image, or in inverted mode, turns white. Otherwise it uses the theme's
        // primary text color.
        boolean useLightColors = fullBleedLayout || inverted;
        actionBar.setInverted(useLightColors);
        attributionText.tintLinks(useLightColors);
        attributionText.setTextColor(useLightColors ? Color.WHITE : ThemeUtils.getThemeAttrColor(R.attr.textPrimary, getContext()));

        if (fullBleedLayout) {
            imageView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            gradientView.setVisibility(View.VISIBLE);
            // For example, an action bar measured at 120 gives a gradient 180 tall.
            final int gradientHeight = (int) (actionBar.getMeasuredHeight() * 1.5);
            gradientView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(gradientHeight, MeasureSpec.EXACTLY));
        } else {
            // The image gets the height left above the action bar and attribution
            int height = contentHeight;
            height -= actionBar.getMeasuredHeight();
            height -= attributionWrapper.getMeasuredHeight();
            height -= spacing;
            // If the AT_MOST pass yields zero height, the image is measured again at exactly the
            // remaining height, so the view does not collapse.
            imageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            if (imageView.getMeasuredHeight() == 0) {
                imageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            gradientView.setVisibility(View.GONE);
        }

        // The tags are measured only when visible, so onLayout reads their measured sizes only
        // behind the same visibility checks.
        if (pinnedTag.getVisibility() == View.VISIBLE) {
            pinnedTag.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
        }

        if (topicTagView.getVisibility() == View.VISIBLE) {
            topicTagView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
        }

        if (videoButton != null) {
            videoButton.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(w, h);
    }

    public void setIsFullBleed(boolean b) {
        fullBleed = b;
    }

    public void setInverted(boolean isInverted) {
        inverted = isInverted;
    }
}
