/*
 * Horizontally scrolls a TabStripView of tab children so that the current tab lines up near the
 * left edge. InternalPageChangeListener forwards pager scroll progress to the strip's indicator
 * and scrolls along with it. TabClickListener turns a tapped child into its index and moves the
 * pager there. The viewPager field has to be set for the initial scroll in onAttachedToWindow and
 * for tab clicks to work.
 */
package flipboard.gui.tabs;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import unnamed.ColorUtil;
import unnamed.TabStripView;

/**
 * Horizontally scrolling strip of tabs that follows a ViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * tabPadding is 24dp in pixels (48 at density 2), subtracted in scrollToTab so the selected
     * tab sits that far in from the left edge.
     */
    public final int lastScrollPosition,
                tabPadding;

    public final TabStripView tabStrip;
    public ViewPager viewPager;
    public ScrollListener scrollListener;
    public Typeface tabTypeface = Typeface.DEFAULT_BOLD;
    public int tabMode = 1;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        lastScrollPosition = -1;

        // Index 0 is the selected tab color, 1 the unselected color and 2 the indicator color.
        int[] defaultColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.brand_red),
                ContextCompat.getColor(getContext(), R.color.nav_gray),
                ContextCompat.getColor(getContext(), R.color.brand_red)
        };

        setHorizontalScrollBarEnabled(false);

        setFillViewport(true);
        tabPadding = (int) ((24 * getResources().getDisplayMetrics().density));

        tabStrip = new TabStripView(context);
        tabStrip.setGravity(Gravity.CENTER_VERTICAL);
        // Together with setFillViewport the strip fills at least the viewport width.
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // width, height

        // Replaces the bold default set on the field.
        tabTypeface = FlipboardManager.instance.getTypeface("normal");

        int selectedColor = defaultColors[0];
        tabStrip.selectedColor = selectedColor;
        // The filters are derived once here, so a later color change on the strip also needs its
        // filter updated.
        tabStrip.selectedFilter = ColorUtil.colorFilter(selectedColor);
        int unselectedColor = defaultColors[1];
        tabStrip.unselectedColor = unselectedColor;
        tabStrip.unselectedFilter = ColorUtil.colorFilter(unselectedColor);
        setSelectedIndicatorColors(defaultColors[2]);
    }

    /**
     * Indexes outside the strip, including any index on an empty strip, are ignored. Example: tab
     * 2 with left 300, offset 50 and padding 48 scrolls to 302, while tab 0 with no offset scrolls
     * to exactly 0.
     */
    public final void scrollToTab(int tabIndex, int positionOffset) {
        TabStripView tabStrip = this.tabStrip;
        int tabStripChildCount = tabStrip.getChildCount();

        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int scrollAmountX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                scrollAmountX -= tabPadding;
            }
            // Now that we have the selected child, we want it to line up
            // on the left side of the ScrollView's viewport.
            scrollTo(scrollAmountX, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a pager there is no initial scroll.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setOnPageChangeListener(SimplePageChangeListener listener) {
        // The listener is ignored.
    }

    public void setSelectedIndicatorColors(int... colors) {
        // The array is stored as given and read by the strip when it redraws after invalidate.
        tabStrip.colorsHolder.colors = colors;
        tabStrip.invalidate();
    }

    public final class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last pager scroll state, read by onPageSelected.
         */
        public int scrollState;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            SlidingTabLayout _this = SlidingTabLayout.this;
            TabStripView tabStrip = _this.tabStrip;

            // Notify the color strip
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            tabStrip.setScrollPosition(positionOffset, position);

            View selectedTitle = tabStrip.getChildAt(position);
            // The offset grows with the fraction of the swipe: 0.5 across a 200px tab adds 100px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            _this.scrollToTab(position, extraOffset);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public final void onPageSelected(int position) {
            SlidingTabLayout _this = SlidingTabLayout.this;
            TabStripView tabStrip = _this.tabStrip;
            // During a drag or settle, onPageScrolled already moves the strip, so jumping directly
            // happens only while idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(0f, position);
                _this.scrollToTab(position, 0);
            }

            // Selecting a page clears its badge count, redrawing only if the count was nonzero.
            SparseIntArray sparseintarray = tabStrip.badgeCounts;
            if (sparseintarray.get(position) != 0) {
                sparseintarray.put(position, 0);
                tabStrip.invalidate();
            }
        }
    }

    /**
     * Parameter type for setOnPageChangeListener, which discards it.
     */
    public static final class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {}

    /** The pager adapter side of the strip: how many tabs to build. */
    public interface ScrollListener {
        int getTabCount();
    }

    public final class TabClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            SlidingTabLayout _this = SlidingTabLayout.this;
            TabStripView tabStrip = _this.tabStrip;

            // Linear search over the strip's children; a view that is not a child does nothing,
            // and setting the page is skipped when it is already current.
            for (int i = 0, count = tabStrip.getChildCount(); i < count; i++) {
                if (v == tabStrip.getChildAt(i)) {
                    // Now set the current item to be the tab we selected
                    if (_this.viewPager.getCurrentItem() != i) {
                        _this.viewPager.setCurrentItem(i);
                    }
                    return;
                }
            }
        }
    }
}
