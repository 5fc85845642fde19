/*
 * Renders an album feed item, a set of child pictures plus title, host, attribution and actions,
 * as one full-page view in a section carousel. The flow runs from onFinishInflate, which caches
 * the child views and hides the controls for the other device class, to bindItem, which fills text
 * and chooses gallery or regular mode, to onMeasure and onLayout. On the first measure, onMeasure
 * picks a page template, builds the Group and creates one media view per grouped item. onMeasure
 * reads the bound item, so bindItem must run before the first measure pass. Tablets use the
 * separate share, flip and section buttons, while phones use the ItemActionBar instead.
 */
package flipboard.gui.section.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLStaticTextView;
import flipboard.gui.FLTextView;
import flipboard.gui.TopicTagView;
import flipboard.gui.section.AttributionTablet;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.Group;
import flipboard.gui.section.ItemActionBar;
import flipboard.gui.section.SectionEvent;
import flipboard.model.Ad;
import flipboard.model.CustomizationsRenderHints;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.ItemFromServer;
import flipboard.model.SectionPageTemplate;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;
import flipboard.service.FlipboardUrlHandler;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionSource;
import unnamed.CarouselPageItem;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageTemplates;
import unnamed.FeedItemView;
import unnamed.StringFormatter;
import unnamed.ItemShareClickListener;

public class AlbumItemView extends ViewGroup implements FeedItemView, CarouselPageItem {
    /**
     * Used as index 0, as the padding value and as the unit argument of setTextSize, where 0 means
     * pixels.
     */
    public static final int ZERO = 0;
    /**
     * Null until the first onMeasure builds the group; entry i is laid out in area i of the group
     * template.
     */
    public ArrayList<FLMediaView> albumImageViews;
    /**
     * Kept so the image views created on a later measure get the same click handling as the album
     * itself.
     */
    public View.OnClickListener clickListener;
    public View galleryFooter;
    /**
     * Stays 0 unless a gallery footer is shown, so it only shifts the portrait test and image
     * height in gallery mode.
     */
    public int galleryFooterHeight = 0;
    /**
     * Built once, on the first measure, and reused afterwards; its template supplies the image
     * areas.
     */
    public Group group;
    /**
     * Set by bindItem when the first child carries gallery customizations; it switches measure and
     * layout to the image-only path.
     */
    public boolean hasGallery = false;
    public FeedItem item;
    public ItemActionBar actionBar;
    /**
     * Gap added between neighbouring photos, applied only to areas that do not start at the left
     * or top edge.
     */
    public final int albumPhotoMargin;
    public TextView sectionButton;
    public FLStaticTextView hostView;
    public View shareButton;
    public View flipItButton;
    public FLStaticTextView titleView;
    /**
     * Base spacing for margins and gaps between title, buttons and images.
     */
    public final int itemSpace;
    public AttributionTablet attributionView;
    public Section section;
    public TopicTagView topicTagView;

    public AlbumItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.itemSpace = getResources().getDimensionPixelSize(R.dimen.item_space);
        this.albumPhotoMargin = getResources().getDimensionPixelSize(R.dimen.section_item_album_photo_margin);
    }


    /**
     * Inflates the footer once and reuses it on later binds, then fills title, subtitle and
     * click-out button from the render hints, hiding each part whose text is empty.
     */
    private void setGalleryFooter(CustomizationsRenderHints renderHints) {
        if (this.galleryFooter == null) {
            this.galleryFooter = LayoutInflater.from(getContext()).inflate(R.layout.storyboard_album_footer, this, false);
            // Clearing the listener makes the footer clickable, so taps on it are not taken as
            // taps on the album behind it.
            this.galleryFooter.setOnClickListener(null);
            addView(this.galleryFooter);
        }

        final FLTextView titleText = (FLTextView) this.galleryFooter.findViewById(R.id.storyboard_album_title);
        FLTextView subtitleText = (FLTextView) this.galleryFooter.findViewById(R.id.storyboard_album_subtitle);
        final Button button = (Button) this.galleryFooter.findViewById(R.id.storyboard_album_button);
        String galleryDescription = renderHints.getGalleryDescription();
        if (TextUtils.isEmpty(galleryDescription)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            subtitleText.setText(galleryDescription);
        }
        String galleryTitle = renderHints.getGalleryTitle();
        if (TextUtils.isEmpty(galleryTitle)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(galleryTitle);
        }
        String galleryClickOutButtonText = renderHints.getGalleryClickOutButtonText();
        final String galleryClickOutButtonURL = renderHints.getGalleryClickOutButtonURL();
        // The button shows only when its URL is present, so a click always has a URL to open.
        if (TextUtils.isEmpty(galleryClickOutButtonURL)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(galleryClickOutButtonText);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A sponsored item opens through the ad manager and records the click;
                    // otherwise the URL goes to the app's URL handler, and a plain VIEW intent is
                    // the fallback when that handler returns false.
                    Ad flintAd = item.getFlintAd();
                    if (flintAd != null) {
                        PaginatorAdManager.openAdDestination((FlipboardActivity) getContext(), flintAd, section, galleryClickOutButtonURL);
                        PaginatorAdManager.logAdClick(flintAd.click_tracking_urls, flintAd);
                    } else if (!FlipboardUrlHandler.handleUrl(getContext(), Uri.parse(galleryClickOutButtonURL), "advertisement", null, null, true, false)) {
                        getContext().startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(galleryClickOutButtonURL)));
                    }
                }
            });
        }
    }

    /**
     * Always reports that scrolling is possible in both directions; the direction is not examined.
     */
    public final boolean canScroll(int direction) {
        return true;
    }

    @Override
    public FeedItem getItem() {
        return this.item;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void bindItem(Section pageSection, Section section, FeedItem item) {
        if (section != null && item != null) {
            this.section = section;
            this.item = item;
            // The size check comes first so get(ZERO) is never called on an empty list; only the
            // first child decides between regular and gallery mode.
            if (item.getItems().size() <= 0 || item.getItems().get(ZERO).getGalleryCustomizations() == null) {
                this.flipItButton.setTag(item);
                this.attributionView.bind(item, section);
            } else {
                // Gallery mode hides every text and action control so the pictures and optional
                // footer fill the page.
                this.titleView.setVisibility(View.GONE);
                this.shareButton.setVisibility(View.GONE);
                this.flipItButton.setVisibility(View.GONE);
                this.sectionButton.setVisibility(View.GONE);
                this.hostView.setVisibility(View.GONE);
                this.actionBar.setVisibility(View.GONE);
                this.attributionView.setVisibility(View.GONE);
                this.hasGallery = true;
                CustomizationsRenderHints itemRenderHints = item.getItems().get(ZERO).getItemRenderHints();
                // The footer and its height are added only when render hints exist and carry a
                // description; without them the gallery images use the full height.
                if (!(itemRenderHints == null || itemRenderHints.getGalleryDescription() == null)) {
                    this.galleryFooterHeight = getResources().getDimensionPixelSize(R.dimen.storyboard_album_footer_height);
                    setGalleryFooter(itemRenderHints);
                }
            }
            this.titleView.setText(item.getTitle());
            setTag(item);
            // For a status post with no detail link, each child without referrers is marked as
            // referred by the primary item; children that already have referrers keep them.
            if (item.getPrimaryItem().getDetailSectionLink() == null) {
                FeedItem primaryItem = item.getPrimaryItem();
                if (primaryItem.isStatus()) {
                    for (FeedItem child : item.getItems()) {
                        if (child != null && child.getReferredByItems() == null) {
                            child.setReferredByItems(Collections.singletonList(primaryItem));
                        }
                    }
                }
            }
            // Takes the larger of the reported total and the loaded children, e.g. total 12 with 4
            // loaded shows 12 pictures; at 0 the count button is hidden.
            int max = Math.max(item.getTotalCount(), item.getItems().size());
            TextView textView = this.sectionButton;
            if (max > 0) {
                textView.setText(StringFormatter.format(getContext().getString(R.string.n_pictures_format), Integer.valueOf(max)));
            } else {
                textView.setVisibility(View.GONE);
            }
            final FlipboardActivity context = (FlipboardActivity) getContext();
            FlipboardManager flipboardManager = FlipboardManager.instance;
            if (flipboardManager.isTablet()) {
                String hostDisplayName;
                // Host text prefers the display name, then the host taken from the source URL;
                // with neither, the host view is left as it was.
                ItemFromServer original = item.getPrimaryItem().findOriginal();
                if (original.getHostDisplayName() != null) {
                    hostDisplayName = original.getHostDisplayName();
                } else if (original.getSourceURL() != null) {
                    hostDisplayName = CommonUtils.extractHost(original.getSourceURL());
                } else {
                    hostDisplayName = original.getSourceURL() != null ? CommonUtils.extractHost(original.getSourceURL()) : null;
                }
                if (hostDisplayName != null) {
                    this.hostView.setVisibility(View.VISIBLE);
                    this.hostView.setText(hostDisplayName);
                }
                // Tablets wire the flip button directly, while phones hand the whole item to the
                // action bar.
                this.flipItButton.setOnClickListener(new ItemShareClickListener(context, item, section));
            } else {
                this.actionBar.bind(section, item, this);
            }
            FeedSectionLink topicSectionLink = item.getTopicSectionLink();
            // The topic tag is shown only for a link with a non-empty title.
            if (topicSectionLink == null || TextUtils.isEmpty(topicSectionLink.title)) {
                this.topicTagView.setVisibility(View.GONE);
            } else {
                this.topicTagView.bindTopic(section, item, topicSectionLink);
                this.topicTagView.setVisibility(View.VISIBLE);
            }
            this.topicTagView.setSelected(true);
        }
    }

    @Override
    public final boolean isFullBleed() {
        return true;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).registerForContextMenu(this);
        setPadding(ZERO, ZERO, ZERO, ZERO);
        this.attributionView = (AttributionTablet) findViewById(R.id.attribution);
        this.hostView = (FLStaticTextView) findViewById(R.id.host);
        this.sectionButton = (TextView) findViewById(R.id.section_button);
        this.shareButton = findViewById(R.id.share);
        this.flipItButton = findViewById(R.id.flip_it_button);
        this.titleView = (FLStaticTextView) findViewById(R.id.title);
        this.actionBar = (ItemActionBar) findViewById(R.id.album_item_action_bar);
        this.topicTagView = (TopicTagView) findViewById(R.id.item_album_topic_tag);
        FlipboardManager flipboardManager = FlipboardManager.instance;
        if (!flipboardManager.isTablet()) {
            this.shareButton.setVisibility(View.GONE);
            this.flipItButton.setVisibility(View.GONE);
            this.sectionButton.setVisibility(View.GONE);
            this.hostView.setVisibility(View.GONE);
            this.attributionView.setVisibility(View.GONE);
        } else {
            this.actionBar.setVisibility(View.GONE);
            this.shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Shares whichever item is bound when the click happens, not the one bound
                    // when the listener was set.
                    FeedActionsHandler.share(new ActionSource((FlipboardActivity) getContext(), section, "layout_button"), new SectionEvent.ItemChange(item));
                }
            });
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        FlipboardManager flipboardManager = FlipboardManager.instance;
        boolean isTablet = flipboardManager.isTablet();
        int space = this.itemSpace;
        if (isTablet) {
            // Example with space 16, title 40 and host 20 high: titleBottom is 56 and hostBottom
            // 76.
            int titleBottom = this.titleView.getMeasuredHeight() + space;
            this.titleView.layout(space, space, this.titleView.getMeasuredWidth() + space, titleBottom);
            int hostBottom = this.hostView.getMeasuredHeight() + titleBottom;
            // A hidden host takes no space, yet hostBottom still
            // counts its measured height.
            if (this.hostView.getVisibility() != View.GONE) {
                this.hostView.layout(space, titleBottom, this.hostView.getMeasuredWidth() + space, hostBottom);
            }
            int buttonRight = width - space;
            int maxButtonHeight = Integer.MIN_VALUE;
            for (int buttonHeight : new int[]{this.shareButton.getMeasuredHeight(), this.flipItButton.getMeasuredHeight(), this.sectionButton.getMeasuredHeight()}) {
                maxButtonHeight = Math.max(maxButtonHeight, buttonHeight);
            }
            // With a tallest button of 48 and space 16, buttonsBottom is 64 and each button is
            // centred at 64 / 2 + 16 = 48.
            int buttonsBottom = maxButtonHeight + space;
            // Buttons are placed right to left, vertically centred in the button row.
            for (View view : new View[]{this.shareButton, this.flipItButton, this.sectionButton}) {
                int buttonLeft = buttonRight - view.getMeasuredWidth();
                int centerY = buttonsBottom / 2 + space;
                view.layout(buttonLeft, centerY - (view.getMeasuredHeight() / 2), buttonRight, centerY + (view.getMeasuredHeight() / 2));
                buttonRight = buttonLeft - space;
            }
            // The attribution starts below the lower of the button row and the title block, 76 in
            // the example above.
            int attributionTop = Math.max(buttonsBottom, hostBottom);
            int attributionBottom = attributionTop + this.attributionView.getMeasuredHeight();
            this.attributionView.layout(space, attributionTop, space + this.attributionView.getMeasuredWidth(), attributionBottom);
            int imagesTop = attributionBottom + space;
            layoutAlbumImages(imagesTop, width, height - imagesTop);
        } else if (this.hasGallery && this.galleryFooter != null) {
            // The footer sits at the bottom edge and the images take the height above it.
            int footerTop = height - this.galleryFooter.getMeasuredHeight();
            layoutAlbumImages(ZERO, width, footerTop);
            this.galleryFooter.layout(ZERO, footerTop, this.galleryFooter.getMeasuredWidth(), footerTop + this.galleryFooter.getMeasuredHeight());
        } else if (this.hasGallery) {
            layoutAlbumImages(ZERO, width, height);
        } else {
            // Phones stack upward from the bottom: action bar, attribution, title, then the images
            // above the title with one space between.
            int actionBarTop = height - this.actionBar.getMeasuredHeight();
            this.actionBar.layout(ZERO, actionBarTop, this.actionBar.getMeasuredWidth(), this.actionBar.getMeasuredHeight() + actionBarTop);
            int attributionTop = actionBarTop - this.attributionView.getMeasuredHeight();
            this.attributionView.layout(ZERO, attributionTop, width, actionBarTop);
            int titleTop = attributionTop - this.titleView.getMeasuredHeight();
            this.titleView.layout(space, titleTop, this.titleView.getMeasuredWidth() + space, attributionTop);
            layoutAlbumImages(ZERO, width, titleTop - space);
            // The topic tag sits two spaces above the title, inside the image area; onMeasure
            // brings it to the front so it draws over the pictures.
            int topicBottom = titleTop - space * 2;
            this.topicTagView.layout(space, topicBottom - this.topicTagView.getMeasuredHeight(), this.topicTagView.getMeasuredWidth() + space, topicBottom);
        }
    }

    /**
     * Positions each image view at its template area scaled to the given box, using the sizes
     * already set by onMeasure; yOffset moves the whole grid down.
     */
    public final void layoutAlbumImages(int yOffset, int newWidth, int newHeight) {
        // Adding the footer height back makes this test match the one in onMeasure for gallery
        // items with a footer, where height minus footer plus footer equals the full height.
        boolean isPortrait = newWidth < newHeight + galleryFooterHeight;
        int areaIndex = ZERO;
        int areaCount = albumImageViews.size();
        while (areaIndex < areaCount) {
            View imageView = albumImageViews.get(areaIndex);
            SectionPageTemplate.Area area = group.getTemplate().getAreas(isPortrait).get(areaIndex);
            // Fractions become pixels, e.g. x 0.5 in a width of 1000 gives 500, then the photo
            // margin is added because the area does not start at the left edge.
            int imageX = (int) (area.getX(isPortrait) * newWidth);
            if (area.getX(isPortrait) > 0.0f) {
                imageX += albumPhotoMargin;
            }
            int imageY = (int) (area.getY(isPortrait) * newHeight);
            if (area.getY(isPortrait) > 0.0f) {
                imageY += albumPhotoMargin;
            }
            int imageTop = imageY + yOffset;
            imageView.layout(imageX, imageTop, imageView.getMeasuredWidth() + imageX, imageView.getMeasuredHeight() + imageTop);
            areaIndex++;
        }
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // These AT_MOST specs let children be smaller than the view but never larger.
        int atMostWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int atMostHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        FlipboardManager flipboardManager = FlipboardManager.instance;
        if (flipboardManager.isTablet()) {
            this.shareButton.measure(atMostWidth, atMostHeight);
            this.flipItButton.measure(atMostWidth, atMostHeight);
            // On phones none of the three buttons is measured in this method.
            this.sectionButton.measure(atMostWidth, atMostWidth);
        }
        this.topicTagView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        int space = this.itemSpace;
        // The title width leaves room for the three buttons and four gaps between them and the
        // edges.
        int titleWidth = width - space - this.shareButton.getMeasuredWidth() - space - this.flipItButton.getMeasuredWidth() - space - this.sectionButton.getMeasuredWidth() - space;
        // Reads the bound item, so a measure before bindItem would fail here.
        int titleLength = this.item.getTitle() != null ? this.item.getTitle().length() : ZERO;
        if (!flipboardManager.isTablet()) {
            // On phones, titles of 80 or more characters use the smaller size so long titles fit
            // above the images.
            if (titleLength >= 80) {
                this.titleView.setTextSize(ZERO, getContext().getResources().getDimensionPixelSize(R.dimen.section_post_title_small_phone));
            } else {
                this.titleView.setTextSize(ZERO, getContext().getResources().getDimensionPixelSize(R.dimen.section_post_title_normal_phone));
            }
        }
        this.titleView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), atMostHeight);
        if (flipboardManager.isTablet()) {
            this.hostView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), atMostHeight);
        }
        // Title and host heights are added since the host sits directly under the title.
        int textHeight = this.titleView.getMeasuredHeight() + this.hostView.getMeasuredHeight();
        int maxButtonHeight = Integer.MIN_VALUE;
        for (int buttonHeight : new int[]{this.shareButton.getMeasuredHeight(), this.flipItButton.getMeasuredHeight(), this.sectionButton.getMeasuredHeight()}) {
            maxButtonHeight = Math.max(maxButtonHeight, buttonHeight);
        }
        // Height left for the album images.
        int imagesHeight = height;
        // A gallery gives up only the footer height; a regular album also gives up the header and
        // its bar.
        if (this.hasGallery) {
            if (this.galleryFooter != null) {
                imagesHeight -= this.galleryFooterHeight;
            }
        } else {
            int remainingHeight;
            int barHeight;
            if (flipboardManager.isTablet()) {
                space *= 2;
                // The attribution row is forced to the full width minus the doubled space, which here
                // covers a margin on each side.
                this.attributionView.measure(MeasureSpec.makeMeasureSpec(width - space, MeasureSpec.EXACTLY), atMostHeight);
                // On tablets the header height is the taller of the text column and the button
                // row.
                remainingHeight = height - Math.max(textHeight, maxButtonHeight);
                barHeight = this.attributionView.getMeasuredHeight();
            } else {
                this.actionBar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                remainingHeight = height - textHeight;
                barHeight = this.actionBar.getMeasuredHeight();
            }
            imagesHeight = remainingHeight - barHeight;
            imagesHeight -= space;
        }
        boolean isPortrait;
        // Portrait means the image area, footer included, is taller than it is wide; this picks
        // which set of area coordinates the template uses.
        if (width < this.galleryFooterHeight + imagesHeight) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        // The template choice is made only once, from the size seen on the first measure; later
        // passes reuse it and only recompute orientation and sizes.
        if (this.group == null) {
            if (this.hasGallery) {
                // Gallery items bring their own frames, which form a custom template.
                ArrayList<SectionPageTemplate.Area> areas = new ArrayList<>();
                for (int index = 0; index < this.item.getItems().size(); index++) {
                    FeedItem feedItem = this.item.getItems().get(index);
                    if (feedItem.getGalleryCustomizations() != null && !feedItem.getGalleryCustomizations().isEmpty()) {
                        List<Float> frame = feedItem.getGalleryCustomizations().get(ZERO).getFrame();
                        // Frames without exactly four values are skipped, so the custom template
                        // can have fewer areas than there are items.
                        if (frame != null && frame.size() == 4) {
                            // Areas are appended in item order, so area i lines up with item i
                            // when every item has a frame.
                            areas.add(new SectionPageTemplate.Area(frame.get(ZERO).floatValue(), frame.get(1).floatValue(), frame.get(2).floatValue(), frame.get(3).floatValue(), true, false, false));
                        }
                    }
                }
                SectionPageTemplate template = new SectionPageTemplate("StoryBoard", "Custom StoryBoard Layout", Collections.singletonList("Custom"), 0, ZERO, width, imagesHeight, 0.0f, areas, null, true, true, false, false);
                this.group = new Group(this.section, template, this.item.getItems(), null, isPortrait, width, imagesHeight, true);
            } else {
                // Pick the template with the highest score for these items.
                int bestScore = Integer.MIN_VALUE;
                for (SectionPageTemplate sectionPageTemplate : PageTemplates.albumTemplates) {
                    // Single-area templates are skipped when the album has more than one picture;
                    // any other template is scored and the highest score wins, with ties keeping
                    // the earlier template.
                    if (!(sectionPageTemplate.getAreas().size() <= 1 && this.item.getItems().size() > 1)) {
                        Group candidate = new Group(this.section, sectionPageTemplate, this.item.getItems(), null, isPortrait, width, imagesHeight, false);
                        if (candidate.getScore() > bestScore) {
                            this.group = candidate;
                            bestScore = candidate.getScore();
                        }
                    }
                }
            }
            // One media view is created per item the group kept, which may be fewer than the
            // album's children.
            this.albumImageViews = new ArrayList<>(this.group.getItems().size());
            int groupSize = this.group.getItems().size();
            for (int index = ZERO; index < groupSize; index++) {
                FLMediaView mediaView = (FLMediaView) View.inflate(getContext(), R.layout.item_album_image_tablet, null);
                this.albumImageViews.add(mediaView);
                // The click listener is attached only if one was set before this first measure;
                // image views made here are not re-wired later.
                if (this.clickListener != null) {
                    mediaView.setTag(this.group.getItems().get(index));
                    mediaView.setOnClickListener(this.clickListener);
                }
                FeedItem groupItem = this.group.getItems().get(index);
                // Starts loading each picture into its view, and the tag links the view back to
                // its feed item.
                ImageLoader.Request request = ImageLoader.with(getContext());
                request.load(groupItem.getAvailableImage());
                request.into(mediaView);
                mediaView.setTag(groupItem);
                addView(mediaView);
            }
            // Runs after the image views are added so the topic tag draws on top of them.
            bringChildToFront(this.topicTagView);
        }
        int imageCount = this.albumImageViews.size();
        for (int index = ZERO; index < imageCount; index++) {
            View view = this.albumImageViews.get(index);
            SectionPageTemplate.Area area = this.group.getTemplate().getAreas(isPortrait).get(index);
            // Each area is scaled to the width and the image height, e.g. y 0.5 in an image height
            // of 800 gives 400.
            int areaX = (int) (area.getX(isPortrait) * ((float) width));
            int areaY = (int) (area.getY(isPortrait) * ((float) imagesHeight));
            // Areas that end exactly at the right or bottom edge take all the remaining pixels, so
            // rounding leaves no gap at the edge.
            boolean reachesBottom = Float.compare(area.getHeight(isPortrait) + area.getY(isPortrait), 1.0f) == 0;
            boolean reachesRight = Float.compare(area.getWidth(isPortrait) + area.getX(isPortrait), 1.0f) == 0;
            int imageWidth;
            if (reachesRight) {
                imageWidth = width - areaX;
            } else {
                // Other areas take their scaled width, capped at what remains, minus the photo
                // margin when they do not start at the left edge; x 0 and width 0.5 of 1000 gives
                // 500.
                imageWidth = Math.min(width - areaX, (int) (area.getWidth(isPortrait) * ((float) width)));
                if (area.getX(isPortrait) > 0.0f) {
                    imageWidth -= this.albumPhotoMargin;
                }
            }
            int imageHeight;
            if (reachesBottom) {
                imageHeight = imagesHeight - areaY;
            } else {
                int min = Math.min(imagesHeight - areaY, (int) (area.getHeight(isPortrait) * ((float) imagesHeight)));
                imageHeight = area.getY(isPortrait) > 0.0f ? min - this.albumPhotoMargin : min;
            }
            view.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        }
        if (this.galleryFooter != null) {
            // The footer gets the full width and exactly the footer height chosen in bindItem.
            this.galleryFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.galleryFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void setCarouselPageActive(boolean z) {
        for (FLMediaView imageView : this.albumImageViews) {
            imageView.onVisibilityChanged(z);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.clickListener = onClickListener;
    }
}
