/*
 * Shows a pagebox as a carousel of magazine tiles over a pager of full-size item images, with a
 * title above the carousel. onFinishInflate finds the children and registers this view as the
 * carousel's tile provider and page listener, and bindItem saves the parent section and header
 * height. setPagebox refills the item list, gives it to both the carousel and the background
 * adapter, links the two pagers and prefetches the first images. Page selections move the prefetch
 * window forward, and tile taps are logged with state from both bindItem and setPagebox, so both
 * must run before a tap.
 */
package flipboard.gui.section.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import flipboard.core.R;
import flipboard.gui.ActionBarBase;
import flipboard.gui.CarouselView;
import flipboard.gui.FLTextView;
import flipboard.gui.SyncedViewPager;
import flipboard.model.FeedItem;
import flipboard.model.SidebarGroup;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.ArrayList;

import unnamed.FadeSlideTransformer;
import unnamed.ImageLoader;
import unnamed.SidebarPageboxTarget;

public class PageboxPaginatedCarousel extends ActionBarBase implements SidebarPageboxTarget, ViewPager.OnPageChangeListener, CarouselView.ViewProvider<FeedItem> {
    public FeedItem item;
    public Section section;
    public SyncedViewPager backgroundPager;
    public View darkeningView;
    public CarouselView carousel;
    public FLTextView titleView;
    /**
     * Action bar height in pixels, or 0 when there is no parent section or it hides the action
     * bar; measure and layout reserve it above the title.
     */
    public int headerHeight;
    /**
     * Refilled in place by setPagebox; this same list object is handed to the carousel and to the
     * background adapter.
     */
    public final ArrayList<FeedItem> items = new ArrayList<>();
    public String usageType;
    public int itemCount;
    public SidebarGroup.RenderHints renderHints;

    public PageboxPaginatedCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPagebox(SidebarGroup response) {
        this.items.clear();
        this.items.addAll(response.items);
        this.carousel.setItems(this.items);
        // The carousel drives the background pager, not the other way round
        this.carousel.viewPager.setViewPager(this.backgroundPager);
        this.carousel.viewPager.setSyncEnabled(true);
        this.backgroundPager.setSyncEnabled(false);
        this.backgroundPager.setPageTransformer(false, new FadeSlideTransformer());
        this.backgroundPager.setAdapter(new PageboxItemAdapter(this.items));

        // The title is the first item's subhead, else the group title; with no items the title
        // keeps whatever text it had.
        if (!this.items.isEmpty()) {
            FeedItem item = this.items.get(0);
            if (item.getSubhead() != null) {
                this.titleView.setText(item.getSubhead());
            } else {
                this.titleView.setText(response.title);
            }
        }
        // With an empty list, lastIndex becomes min(4, -1) = -1 and the loop in prefetchImages
        // does nothing.
        prefetchImages(0);

        // Read only by logPageboxTap; itemCount is the response's count, which equals items.size()
        // after the refill above.
        this.renderHints = response.getPageboxHints();
        this.usageType = response.usageType;
        this.itemCount = response.items.size();
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (FLTextView) findViewById(R.id.carousel_title);
        this.darkeningView = findViewById(R.id.carousel_background_darkening);
        this.backgroundPager = (SyncedViewPager) findViewById(R.id.carousel_background_pager);
        this.carousel = (CarouselView) findViewById(R.id.carousel);
        this.carousel.setViewAdapter(this);
        this.carousel.setOnPageChangeListener(this);
    }

    @Override // android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int w = (r - l) - getPaddingRight();
        int y = this.headerHeight + getPaddingTop();
        // The background pager and darkening layer start at y 0, under the header area; only the
        // title and carousel are pushed down by headerHeight and top padding.
        LayoutHelper.layoutChildFromTop(this.backgroundPager, 0, paddingLeft, w, 1);
        LayoutHelper.layoutChildFromTop(this.darkeningView, 0, paddingLeft, w, 1);
        // The carousel starts directly below the title, at the title's top plus the height
        // returned for it.
        int y2 = y + LayoutHelper.layoutChildFromTop(this.titleView, y, paddingLeft, w, 8388611);
        LayoutHelper.layoutChildFromTop(this.carousel, y2, paddingLeft, w, 1);
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The title is measured first because its measured height is subtracted from the
        // carousel's height below.
        measureChildWithMargins(this.titleView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // The carousel gets exactly the width inside the padding.
        int pageboxWidthMeasureSpec = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight(), MeasureSpec.EXACTLY);
        // Carousel height is what is left after padding, title and header: 1000 px with no
        // padding, a 60 px title and a 48 px header gives 892 px.
        int pageboxHeightMeasureSpec = MeasureSpec.makeMeasureSpec((((MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()) - getPaddingBottom()) - this.titleView.getMeasuredHeight()) - this.headerHeight, MeasureSpec.EXACTLY);
        this.backgroundPager.measure(widthMeasureSpec, heightMeasureSpec);
        this.darkeningView.measure(widthMeasureSpec, heightMeasureSpec);
        this.carousel.measure(pageboxWidthMeasureSpec, pageboxHeightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final boolean handlesPosition(int position) {
        return false;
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
    public final void bindItem(Section s, Section parent, FeedItem feedItem) {
        this.item = feedItem;
        this.section = parent;
        // Header space is kept only under a visible action bar: a null parent, or one that hides
        // the action bar, gives 0. The first Section argument is not stored.
        if (parent == null || parent.hidesActionBar()) {
            this.headerHeight = 0;
        } else {
            this.headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        }
    }

    @Override // flipboard.gui.CarouselView.ViewProvider
    public final void recycleView(FeedItem feedItem) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final boolean isFullBleed() {
        return false;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // Once the selection is within two of lastIndex, the next window starts at lastIndex
        // itself. With 10 items the first window is 0 to 4; selecting page 2 (2 + 2 >= 4) requests
        // 4 to 8, and page 6 then requests 8 to 9, clamped at the last index.
        if (i + 2 >= this.lastIndex) {
            prefetchImages(this.lastIndex);
        }
    }

    @Override // flipboard.gui.CarouselView.ViewProvider
    public final View getView(FeedItem feedItem, View view, ViewPager pager) {
        PaginatedMagazineTile tile;
        if (view != null) {
            tile = (PaginatedMagazineTile) view;
        } else {
            tile = (PaginatedMagazineTile) View.inflate(pager.getContext(), R.layout.paginated_magazine_tile, null);
        }
        tile.setItem(feedItem);
        // Listeners are set again on every bind so their lambdas capture the current feedItem, not
        // the one a recycled tile last showed.
        tile.setOnClickListener(v -> onTileClick(feedItem, v));
        tile.followButton.setOnClickListener(v -> onFollowClick(feedItem, v));
        return tile;
    }

    private void onTileClick(FeedItem feedItem, View v) {
        logPageboxTap(feedItem.getRemoteid(), UsageEvent.EventAction.select);
    }

    private void onFollowClick(FeedItem feedItem, View v) {
        logPageboxTap(feedItem.getRemoteid(), UsageEvent.EventAction.follow);
    }

    /**
     * Reads section.tocSection from bindItem and renderHints, usageType and itemCount from
     * setPagebox; method separates a tile tap (select) from a follow tap (follow).
     */
    public final void logPageboxTap(String targetId, UsageEvent.EventAction method) {
        UsageEvent.create(UsageEvent.EventAction.pagebox_tap, UsageEvent.EventCategory.section).set(UsageEvent.CommonEventData.section_id, this.section.tocSection.getRemoteid()).set(UsageEvent.CommonEventData.display_style, this.renderHints.type).set(UsageEvent.CommonEventData.type, this.usageType).set(UsageEvent.CommonEventData.number_items, Integer.valueOf(this.itemCount)).set(UsageEvent.CommonEventData.page_num, Integer.valueOf(this.renderHints.pageIndex)).set(UsageEvent.CommonEventData.target_id, targetId).set(UsageEvent.CommonEventData.method, method).submit();
    }

    public int lastIndex;

    /**
     * Requests up to five images starting at offset, and records the last index covered in
     * lastIndex for onPageSelected.
     */
    public final void prefetchImages(int offset) {
        ArrayList<FeedItem> items = this.items;
        this.lastIndex = Math.min(offset + 4, items.size() - 1);
        for (int i = offset; i <= this.lastIndex; i++) {
            FeedItem item = items.get(i);
            String imageUrl = null;
            // Before the first measure pass the width is 0, so the display size picks the URL
            // instead.
            if (getMeasuredWidth() > 0) {
                imageUrl = item.getBestUrl(getMeasuredWidth(), getMeasuredHeight());
            } else {
                FlipboardManager.instance.getClass();
                int i3 = FlipboardManager.instance.getDisplayWidth();
                FlipboardManager.instance.getClass();
                imageUrl = item.getBestUrl(i3, FlipboardManager.instance.getDisplayHeight());
            }
            if (imageUrl != null) {
                ImageLoader.Request imageRequestutil = ImageLoader.with(getContext());
                imageRequestutil.url = imageUrl;
                imageRequestutil.prefetch();
            }
        }
    }
}
