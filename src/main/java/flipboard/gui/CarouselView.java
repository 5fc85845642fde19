/*
 * Hosts a horizontal ViewPager of item pages with an optional header, page indicator and animated
 * swipe hint, and keeps them in step as the user pages. Callers must call setViewAdapter with a
 * ViewProvider before setItems; the inner ViewAdapter then builds and pools page views, records
 * each live one in activeViews, and sizes CarouselItem pages to the pageWidth and pageHeight
 * worked out in onMeasure. Scroll callbacks reach this class first: it tints header views, fades
 * the header background and moves the indicator based on whether each live page is "enabled", then
 * forwards every event to the optional external listener.
 */
package flipboard.gui;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLifecycle;
import unnamed.BasePagerAdapter;
import unnamed.CommonUtils;
import unnamed.DisplayConfig;
import unnamed.Logger;
import unnamed.ObjectPool;
import unnamed.PageIndicatorView;
import unnamed.FeedItemView;
import unnamed.StringFormatter;
import unnamed.UiUtils;

public class CarouselView extends ActionBarBase implements ViewPager.OnPageChangeListener, AdLifecycle {

    /**
     * Page reported as selected right after setItems, which also starts the swipe hint because it
     * is page 0.
     */
    public static final int INITIAL_POSITION = 0;

    public final FlipboardActivity activity;
    /**
     * Fraction of the space left for pages that a page's height takes; clamped to [0, 1] in the
     * constructor.
     */
    public final float itemScale;
    /**
     * Page width as a fraction of page height; clamped to [0, 1], so a page is never wider than it
     * is tall.
     */
    public final float itemAspectRatio;

    public final SyncedViewPager viewPager;
    public final ViewAdapter adapter = new ViewAdapter();
    public ImageView swipeHintView;
    public View headerView;
    public FLTextView titleView;
    public FLTextView subtitleView;
    public FLTextView actionView;
    public ImageView badgeView;
    public FLTextView pageCounterView;
    public PageIndicatorView indicator;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Despite the name, remembers whether the last onVisibilityChanged call reported visible, so
     * orientation is only unlocked after a visible period.
     */
    public boolean dragging = false;
    /**
     * Page size worked out on each measure pass and handed to CarouselItem pages and the parallax
     * transformer.
     */
    public int pageWidth;
    public int pageHeight;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (FlipboardActivity) context;

        String indicatorStyle = null;
        int itemSpacing = DisplayConfig.dpToPx(0, context);
        float aspectRatio = 1;
        float scale = 1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);
            // Out-of-range attribute values are clamped, for example an aspect ratio of 1.5
            // becomes 1; a missing attribute falls back to 1.
            aspectRatio = CommonUtils.clampFloat(a.getFloat(R.styleable.CarouselView_itemAspectRatio, 1), 0, 1);
            scale = CommonUtils.clampFloat(a.getFloat(R.styleable.CarouselView_itemScale, 1), 0, 1);
            itemSpacing = a.getDimensionPixelSize(R.styleable.CarouselView_itemSpacing, itemSpacing);
            indicatorStyle = a.getString(R.styleable.CarouselView_indicatorStyle);
            a.recycle();
        }
        itemAspectRatio = aspectRatio;
        itemScale = scale;

        this.setPadding(0, 0, 0, 0);

        viewPager = new SyncedViewPager(context);
        viewPager.setPageMargin(itemSpacing);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        // An indicator is only created when the layout names an indicator style; every other
        // method checks it for null.
        if (!TextUtils.isEmpty(indicatorStyle)) {
            PageIndicatorView theIndicator = new PageIndicatorView(context);
            theIndicator.firstIndex = 0;
            theIndicator.currentPosition = 0;
            theIndicator.lineStyle = false;
            theIndicator.positionOffset = 0;
            if (context.getString(R.string.line).equals(indicatorStyle)) {
                PageIndicatorView.dotRadiusDp = 0;
                theIndicator.lineStyle = true;
            }

            theIndicator.carousel = this;
            theIndicator.dotRadius = DisplayConfig.dpToPx(theIndicator.dotRadiusDp, theIndicator.getContext());
            theIndicator.lineWidth = DisplayConfig.dpToPx(16, theIndicator.getContext());
            theIndicator.lineHeight = DisplayConfig.dpToPx(2, theIndicator.getContext());
            // Indicator sizes are given in dp and converted to pixels once here, using the
            // indicator's own context.
            theIndicator.dotSpacing = DisplayConfig.dpToPx(3, theIndicator.getContext());
            // The indicator draws in line style only when the attribute names the line style.
            theIndicator.lineStyle = context.getString(R.string.line).equals(indicatorStyle);
            theIndicator.paint = new Paint();
            theIndicator.paint.setAntiAlias(true);
            theIndicator.paint.setColor(ContextCompat.getColor(theIndicator.getContext(), R.color.white_50));

            this.indicator = theIndicator;

            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final Resources r = getResources();
            final int spaceFromStoryboard = r.getDimensionPixelSize(R.dimen.storyboard_header_space);
            // The top margin keeps the indicator off the content above by the same storyboard
            // header space that getHeaderHeight adds.
            params.setMargins(0, spaceFromStoryboard, 0, 0);

            addView(indicator, params);
        }

        // Passing true draws pages in reverse order, and the transformer shifts each CarouselItem
        // page for a parallax effect.
        viewPager.setPageTransformer(true, new ParallaxPageTransformer());
    }

    /**
     * Uses measured heights, so the result is only meaningful after a measure pass; it is header
     * plus indicator plus the storyboard header space.
     */
    public int getHeaderHeight() {
        int height = 0;
        if (headerView != null) {
            height = headerView.getMeasuredHeight();
        }
        if (indicator != null) {
            height += indicator.getMeasuredHeight();
        }
        final Resources r = getContext().getResources();
        final float spaceFromStoryboard = r.getDimension(R.dimen.storyboard_header_space);
        return (int) (spaceFromStoryboard + height);
    }

    /**
     * Counts only the pages the pager currently has instantiated, not every item.
     */
    public int getViewCount() {
        return adapter.activeViews.size();
    }

    /**
     * Needs a provider from setViewAdapter; without one it logs and returns before touching the
     * items, the indicator or the listener.
     */
    public void setItems(List items) {
        ArrayList adapterItems = adapter.items;
        if (adapter.provider != null) {
            adapterItems.clear();
            adapterItems.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            Logger.main.error("ViewAdapter not found! Must call setViewAdapter() first.");
            return;
        }

        // Resets the indicator to the first page, matching the pager after notifyDataSetChanged.
        if (indicator != null) {
            indicator.setIndicatorCount(adapter.items.size());
            indicator.currentPosition = 0;
            indicator.positionOffset = 0;
            indicator.invalidate();
        }

        // Sent through onPageSelected so the external listener hears about the first page and the
        // swipe hint starts.
        onPageSelected(INITIAL_POSITION);
    }

    public void setViewAdapter(ViewProvider provider) {
        adapter.provider = provider;
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so up to five views can sit in
        // activeViews at once.
        viewPager.setOffscreenPageLimit(2);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int vox = 0;
        int vxOffset = 0;
        int space = 0;

        int width = r - l;

        // The header is laid out from the top, and the value its layout call returns is passed on
        // to the indicator's call.
        vox = LayoutHelper.layoutChildFromTop(headerView, vxOffset, 0, width, Gravity.CENTER);

        LayoutHelper.layoutChildFromTop(indicator, vox, space, width, Gravity.CENTER);

        // The pager also starts at the top and spans the full width, so header and indicator are
        // laid out over it.
        LayoutHelper.layoutChildFromTop(viewPager, vxOffset, 0, width, Gravity.CENTER);

        final Resources r1 = getResources();
        final int offsetX = r1.getDimensionPixelSize(R.dimen.item_space_more);
        // The swipe hint is right-aligned at item_space_more in from the right edge, within the
        // vertical span this view was given.
        LayoutHelper.layoutChildFromRight(swipeHintView, width - offsetX, t, b, Gravity.CENTER);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int height = MeasureSpec.getSize(heightSpec);
        measureChildView(headerView, widthSpec, heightSpec);
        measureChildView(swipeHintView, widthSpec, heightSpec);

        // The indicator's height is taken off twice before page size is worked out, which leaves
        // room above and below the pages.
        if (indicator != null) {
            measureChildWithMargins(indicator, widthSpec, 0, heightSpec, 0);
            height -= 2 * indicator.getMeasuredHeight();
        }

        pageHeight = (int) (itemScale * height);
        // Example: a height of 1000 with a 20px indicator leaves 960; with itemScale 0.8,
        // pageHeight is 768, and with itemAspectRatio 0.75, pageWidth is 576.
        pageWidth = (int) (itemAspectRatio * pageHeight);

        int cvWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
        int cvHeight = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.EXACTLY);
        // The pager itself is measured at the full given size; only its pages use the smaller
        // pageWidth and pageHeight.
        viewPager.measure(cvWidth, cvHeight);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (headerView != null) {
            if (pageCounterView != null) {
                String pageTemplate = getContext().getString(R.string.page_count_m_of_n_format);
                pageCounterView.setText(StringFormatter.format(pageTemplate, position + 1, adapter.items.size()));
            }

            // Each header view blends between a light colour for enabled pages and a darker one
            // for the rest, following the scroll position.
            tintView(this.titleView, position, positionOffset, R.color.white, R.color.text_black);

            tintView(this.subtitleView, position, positionOffset, R.color.white_70, R.color.gray_medium);

            tintView(this.actionView, position, positionOffset, R.color.white_70, R.color.gray_medium);

            tintView(this.pageCounterView, position, positionOffset, R.color.white, R.color.brand_red);

            tintView(this.badgeView, position, positionOffset, R.color.white, R.color.gray_light);

            Drawable bg = headerView.getBackground();
            // When the scroll has settled, the header background is fully opaque over an enabled
            // page and fully transparent otherwise.
            if (positionOffset == 0) {
                bg.mutate().setAlpha(isPageEnabled(position) ? 255 : 0);
            } else {
                // The alpha only changes when the two neighbouring pages differ; example: moving
                // toward an enabled page at offset 0.25 gives (int) 63.75 = 63.
                if (isPageEnabled(position) != isPageEnabled(position + 1)) {
                    int alpha = (int) (isPageEnabled(position + 1) ? 255 * positionOffset : 255 * (1 - positionOffset));
                    bg.mutate().setAlpha(alpha);
                }
            }
        }

        if (indicator != null) {
            indicator.currentPosition = position;
            indicator.positionOffset = positionOffset;
            indicator.invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * How tintView picks a colour: a page counts as enabled if isPageEnabled says so, and enabled
     * pages get colorId while others get grayColor. Between pages, the current and next page
     * colours are blended by positionOffset. Only FLTextView (text colour) and ImageView (colour
     * filter) are tinted; other views are left alone.
     */
    public final void tintView(View view, int position, float positionOffset, int colorId, int grayColor) {
        if (view != null) {
            int color = ContextCompat.getColor(getContext(), colorId);
            int grayMedium = ContextCompat.getColor(getContext(), grayColor);
            if (positionOffset == 0) {
                color = isPageEnabled(position) ? color : grayMedium;
            } else {
                int targetColor = isPageEnabled(position) ? color : grayMedium;
                int nextColor = isPageEnabled(position + 1) ? color : grayMedium;
                color = ColorUtils.blendARGB(targetColor, nextColor, positionOffset);
            }

            if (view instanceof FLTextView) {
                FLTextView textView = (FLTextView) view;
                textView.setTextColor(color);
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setColorFilter(color);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (pageChangeListener != null) pageChangeListener.onPageSelected(position);

        if (swipeHintView != null) {
            // The hint shows and animates only on the first page; on any other page its animation
            // is cleared and it is hidden.
            if (position == 0) {
                startSwipeHintAnimation();
            } else {
                swipeHintView.setAnimation(null);
                swipeHintView.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public final boolean onVisibilityChanged(boolean visible) {
        // Locks orientation while the view is shown, and unlocks it only when it hides after
        // having been shown.
        if (visible) {
            activity.lockOrientation(false);
        } else if (dragging) {
            activity.unlockOrientation();
        }
        dragging = visible;
        return visible;
    }


    /**
     * Reads the view the adapter stored for this position, so it works only for pages that are
     * currently instantiated. A page is enabled in dark mode, for full-bleed items, or when the
     * item is a video.
     */
    public final boolean isPageEnabled(int position) {
        FeedItemView item = (FeedItemView) adapter.activeViews.get(position);
        return UiUtils.isDarkMode(getContext()) || item.isFullBleed() ||
                item.getItem() != null && item.getItem().isVideo();
    }

    public final void startSwipeHintAnimation() {
        swipeHintView.setVisibility(VISIBLE);
        // Moves the hint from 3% of the parent's width to the left back to its place, repeating
        // forever and reversing each time, 600 ms each way.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.03f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        a.setDuration(600);
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.REVERSE);
        a.setInterpolator(new LinearInterpolator());
        swipeHintView.setAnimation(a);
    }


    /**
     * Supplies page views for the adapter; getView may receive a pooled view to reuse, and
     * recycleView is told when an item's page goes away.
     */
    public interface ViewProvider<T> {
        View getView(T item, View recycledView, ViewPager parent);

        void recycleView(T item);
    }

    /**
     * Implemented by page views that want the computed page size and their scroll offset from the
     * transformer.
     */
    public interface CarouselItem {
        void setSize(int w, int h);

        void setOffset(float offset);
    }

    public final class ViewAdapter extends BasePagerAdapter {
        public final ArrayList items = new ArrayList();
        /**
         * Views returned from destroyed pages, handed back to the provider as recycledView when
         * new pages are built.
         */
        public final ObjectPool<View> recycledViews = new ObjectPool<>(10);
        /**
         * Maps pager position to its live view; isPageEnabled and getViewCount read it.
         */
        public final SparseArray<View> activeViews = new SparseArray<>();
        public ViewProvider provider;

        @Override
        public final Object instantiateItem(ViewPager container, int position) {
            Object item = items.get(position);
            provider.recycleView(item);
            View recycledView = recycledViews.acquire();
            // The provider may reuse the pooled view or return a new one; the result is what the
            // pager tracks for this position.
            final View view = provider.getView(item, recycledView, container);
            if (view instanceof CarouselItem) {
                CarouselItem carouselItem = (CarouselItem) view;
                // pageWidth and pageHeight come from the latest onMeasure, so pages built before
                // the first measure get zeros.
                carouselItem.setSize(pageWidth, pageHeight);
            }
            container.addView(view);
            activeViews.put(position, view);
            return view;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        /**
         * Mirrors instantiateItem in reverse: detach the view, drop it from activeViews, tell the
         * provider, then return it to the pool.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            activeViews.remove(position);
            provider.recycleView(items.get(position));
            recycledViews.release((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the view itself, since instantiateItem returns the view as
            // its key.
            return view == object;
        }
    }

    public final class ParallaxPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View page, float position) {
            if (page instanceof CarouselItem) {
                // shift the page by two thirds of the width it doesn't fill, against the scroll direction
                page.setTranslationX(2 * (page.getWidth() - pageWidth) / 3 * -position);
                // Example: page width 1080 and pageWidth 576 give 2 * 504 / 3 = 336 in integer
                // maths, so at position 0.5 the shift is -168. The offset is then passed on so the
                // page can react too.
                CarouselItem carouselItem = (CarouselItem) page;
                carouselItem.setOffset(position);
            }
        }
    }

}
