/*
 * Builds one page from a Group. Item views are added in order and line up by index with the areas
 * of the group's template and with its items. setupHeader puts a toolbar header on the page, taken
 * from a shared pool or inflated, and styles it from flags set before the call. onMeasure and
 * onLayout both place each item view through itemFrame, below the header unless it is overlaid, so
 * the two passes agree on every frame. refreshContent and setTimeOnPage walk the same items to
 * rebind views and to track usage.
 */
package flipboard.gui.section;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.flipboard.data.models.ValidSectionLink;
import flipboard.core.R;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.model.FeedItem;
import flipboard.model.SectionPageTemplate;
import flipboard.service.Section;
import flipboard.space.TopicSpaceView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.FeedItemView;
import unnamed.SectionClickListener;
import unnamed.SectionInfoClickListener;
import unnamed.SectionUsageTracker;
import unnamed.ThemeUtils;
import unnamed.ViewRecycler;

/**
 * One flip page of a section: a header over the item views of a group, each laid out in its area
 * of the group's template.
 */
public class SectionPageView extends ViewGroup {
    public final Group group;
    public final Section section;
    public final Section contextSection;
    public final SectionUsageTracker usageTracker;
    public final String navFrom;
    public boolean hasSectionCover;
    public boolean headerOverlaid;
    public boolean headerBackgroundVisible = true;
    public boolean topicHeader;
    public boolean collectionHeader;
    public boolean profileHeader;
    public boolean largeTitle;

    private final List<FeedItemView> itemViews = new ArrayList<>();
    private Header headerView;
    private boolean imagePage;
    private boolean videoPage;
    private boolean sectionTilePage;
    private boolean audioPage;
    private boolean magazineCoverPage;
    private boolean firstPageInFeed;
    private boolean fullBleed;
    private boolean fullMargin;
    private boolean alwaysHideSeparator;
    private int headerBackground;
    private int itemSpacing;
    private int outsideMargin;

    public SectionPageView(Context context, Group group, Section section, Section contextSection, SectionUsageTracker usageTracker, String navFrom) {
        super(context);
        this.group = group;
        this.section = section;
        this.contextSection = contextSection;
        this.usageTracker = usageTracker;
        this.navFrom = navFrom;
        // This is read once here, so later changes to the section's cover items don't update the
        // flag.
        hasSectionCover = section.hasCoverItem();
    }

    /** The header that holds the page's toolbar. */
    public static class Header extends FrameLayout {
        private final FLToolbar toolbar;

        Header(Context context, FLToolbar toolbar) {
            super(context);
            this.toolbar = toolbar;
            addView(toolbar);
        }

        public FLToolbar getToolbar() {
            // Once the toolbar has been moved to another parent, this header no longer hands it
            // out and returns null.
            return toolbar.getParent() == this ? toolbar : null;
        }
    }

    public Header getHeaderView() {
        return headerView;
    }

    public List<FeedItem> getPageItems() {
        return group != null ? group.getItems() : Collections.emptyList();
    }

    public List<FeedItemView> getItemViews() {
        return itemViews;
    }

    public void addItemView(FeedItemView itemView) {
        itemViews.add(itemView);
        addView(itemView.getView());
    }

    /**
     * Puts the section's toolbar on top of the page, reusing a pooled toolbar when one is free.
     * Tapping the title opens the section info; menu items go to the section view.
     */
    public void setupHeader(SectionInfoClickListener infoClickListener, SectionView sectionView, SectionClickListener sectionClickListener,
                            boolean showDividers, boolean compact, ViewRecycler viewPool, List<ValidSectionLink> subsectionLinks,
                            TopicSpaceView.SavedState subsectionState, Function1<ValidSectionLink, Unit> subsectionClickListener) {
        FLToolbar toolbar = null;
        // The pool is shared, so the check and the removal happen under its lock, and the last
        // pooled view is taken.
        synchronized (viewPool) {
            if (!viewPool.getViews().isEmpty()) {
                toolbar = (FLToolbar) viewPool.getViews().remove(viewPool.getViews().size() - 1);
            }
        }
        // An empty pool means a fresh toolbar, inflated without being attached so that the header
        // can add it.
        if (toolbar == null) {
            toolbar = (FLToolbar) LayoutInflater.from(getContext()).inflate(R.layout.section_page_toolbar, this, false);
        }
        toolbar.setTitle(section.getTitle());
        toolbar.setOnClickListener(infoClickListener);
        toolbar.setOnMenuItemClickListener(sectionView);
        // Divider, inversion and background are read from the page's fields here.
        // setAlwaysHideSeperator, setHeaderBackground and headerOverlaid must therefore be set
        // before this call to affect the toolbar.
        toolbar.setDividerEnabled(showDividers && !alwaysHideSeparator);
        toolbar.setInverted(headerOverlaid);
        // A visible background with a nonzero color is painted, a visible one with color 0 keeps
        // the toolbar's own background, and a hidden one removes it.
        if (headerBackgroundVisible && headerBackground != 0) {
            toolbar.setBackgroundColor(headerBackground);
        } else if (!headerBackgroundVisible) {
            toolbar.setBackground(null);
        }
        headerView = new Header(getContext(), toolbar);
        addView(headerView);
    }

    public void overlayHeader() {
        // Overlaying makes headerHeight 0, so the next layout starts items at the page's top under
        // the header. The toolbar's inversion is not changed here.
        headerOverlaid = true;
        requestLayout();
    }

    public void setHeaderBackground(int color) {
        headerBackground = color;
    }

    public void setAlwaysHideSeperator(boolean hide) {
        alwaysHideSeparator = hide;
    }

    public boolean isImagePage() {
        return imagePage;
    }

    public void setImagePage(boolean imagePage) {
        this.imagePage = imagePage;
    }

    public boolean isVideoPage() {
        return videoPage;
    }

    public void setVideoPage(boolean videoPage) {
        this.videoPage = videoPage;
    }

    public boolean isSectionTilePage() {
        return sectionTilePage;
    }

    public void setSectionTilePage(boolean sectionTilePage) {
        this.sectionTilePage = sectionTilePage;
    }

    public void setAudioPage(boolean audioPage) {
        this.audioPage = audioPage;
    }

    public void setMagazineCoverPage(boolean magazineCoverPage) {
        this.magazineCoverPage = magazineCoverPage;
    }

    public void setFirstPageInFeed(boolean firstPageInFeed) {
        this.firstPageInFeed = firstPageInFeed;
    }

    /** An inverted page is drawn light on dark. */
    public void setInverted(boolean inverted) {
        // Inverted pages use a black background, and others use the theme's backgroundDefault
        // color.
        setBackgroundColor(inverted ? getResources().getColor(android.R.color.black, null) : ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, getContext()));
    }

    /** A full-bleed page lays its items out without margins. */
    public void setFullBleed(boolean fullBleed) {
        this.fullBleed = fullBleed;
    }

    /** With a full margin the outside margin is kept between items too. */
    public void setFullMargin(boolean fullMargin) {
        this.fullMargin = fullMargin;
    }

    public void setItemMargins(int between, int outside) {
        // The spacing between items is split in half at each inner edge, so 20 px gives 10 px on
        // each side and 20 px between neighbours.
        itemSpacing = between;
        outsideMargin = outside;
    }

    public void layoutPage() {
        requestLayout();
    }

    /** Binds every item view again to its item. */
    public void refreshContent() {
        List<FeedItem> items = getPageItems();
        // The loop stops at the shorter of the view and item lists, so any extra views keep their
        // old binding.
        for (int i = 0; i < itemViews.size() && i < items.size(); i++) {
            itemViews.get(i).bindItem(contextSection, section, items.get(i));
        }
    }

    /** Reports the page's items as displayed for the given time. */
    public void setTimeOnPage(long time) {
        if (usageTracker == null) {
            return;
        }
        // Every item of the page is reported with the whole time, not with a share of it.
        for (FeedItem item : getPageItems()) {
            usageTracker.trackItemDisplay(section, item, navFrom, time, Collections.emptySet(), false);
        }
    }

    private int headerHeight() {
        // The header takes no space when it is absent, hidden or overlaid, and then items start at
        // the page's top.
        return headerView == null || headerOverlaid || headerView.getVisibility() == GONE ? 0 : headerView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (headerView != null) {
            // The header gets the full width and up to the page height. It is measured first
            // because its height sets where the items start.
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        int top = headerHeight();
        for (int i = 0; i < itemViews.size(); i++) {
            int[] frame = itemFrame(i, width, height, top);
            // Item views get exactly their frame size, so their own size requests are ignored.
            itemViews.get(i).getView().measure(MeasureSpec.makeMeasureSpec(frame[2] - frame[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(frame[3] - frame[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int top = headerHeight();
        for (int i = 0; i < itemViews.size(); i++) {
            int[] frame = itemFrame(i, width, height, top);
            itemViews.get(i).getView().layout(frame[0], frame[1], frame[2], frame[3]);
        }
        if (headerView != null) {
            // The header sits at the top at its measured height. When it is overlaid, the items
            // start at 0 and lie under it.
            headerView.layout(0, 0, width, headerView.getMeasuredHeight());
        }
    }

    /**
     * The left, top, right and bottom of the i-th item view: its template area over the space
     * below the header, inset by the outside margin at the page's edges and by half the spacing
     * between items. A page with no area for the view gives it all of that space.
     */
    private int[] itemFrame(int i, int width, int height, int top) {
        int contentHeight = height - top;
        // Orientation comes from the current configuration, so the same template gives different
        // areas in portrait and in landscape.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        List<SectionPageTemplate.Area> areas = group != null ? group.getTemplate().getAreas(portrait) : Collections.emptyList();
        float x = 0f, y = 0f, w = 1f, h = 1f;
        // A view index past the template's areas keeps the full area 0, 0, 1, 1 of the content
        // space.
        if (i < areas.size()) {
            SectionPageTemplate.Area area = areas.get(i);
            x = area.getX(portrait);
            y = area.getY(portrait);
            w = area.getWidth(portrait);
            h = area.getHeight(portrait);
        }
        // Horizontal fractions scale by the page width and vertical ones by the height below the
        // header, which then shifts them down.
        int left = Math.round(x * width);
        int right = Math.round((x + w) * width);
        int itemTop = top + Math.round(y * contentHeight);
        int bottom = top + Math.round((y + h) * contentHeight);
        // Take width 1000, height 1000, header 100, area x 0.5 y 0 w 0.5 h 0.5, spacing 20 and
        // outside 30. The raw frame 500,100,1000,550 becomes 510,100,970,540: inner edges lose
        // half the spacing, the right page edge loses the outside margin, and the top edge loses
        // nothing.
        if (!fullBleed) {
            int inner = fullMargin ? outsideMargin : itemSpacing / 2;
            left += left == 0 ? outsideMargin : inner;
            right -= right >= width ? outsideMargin : inner;
            // The top of the content space never gets a margin; only inner top edges do.
            itemTop += itemTop == top ? 0 : inner;
            bottom -= bottom >= height ? outsideMargin : inner;
        }
        // Right and bottom are clamped so a frame never has a negative size when the margins
        // exceed it.
        return new int[]{left, itemTop, Math.max(left, right), Math.max(itemTop, bottom)};
    }
}
