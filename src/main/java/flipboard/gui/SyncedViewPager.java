/*
 * ViewPager that repeats its touch events and page changes on a paired pager. During each
 * forwarded call, the partner's syncing flag is set, so the partner does not forward the call back
 * and the two pagers never recurse into each other. pairedPager must be set before syncEnabled is
 * turned on.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can be syned with another view pagers swipes
 */
public class SyncedViewPager extends ViewPager {

    /**
     * True only while the partner is forwarding a call into this pager.
     */
    public boolean syncing;
    public boolean syncEnabled;
    public SyncedViewPager pairedPager;

    public SyncedViewPager(Context context) {
        super(context);
    }

    public SyncedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sends the same MotionEvent to the partner first and ignores its result. The value
        // returned is this pager's own.
        if (!syncing && syncEnabled) {
            pairedPager.syncing = true;
            pairedPager.onInterceptTouchEvent(ev);
            pairedPager.syncing = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!syncing && syncEnabled) {
            pairedPager.syncing = true;
            pairedPager.onTouchEvent(ev);
            pairedPager.syncing = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        if (!syncing && syncEnabled) {
            pairedPager.syncing = true;
            pairedPager.setCurrentItem(item);
            pairedPager.syncing = false;
        }
        super.setCurrentItem(item);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        if (!syncing && syncEnabled) {
            pairedPager.syncing = true;
            // The smoothScroll argument is not read, and both pagers are moved with smoothScroll
            // true.
            pairedPager.setCurrentItem(item, true);
            pairedPager.syncing = false;
        }
        super.setCurrentItem(item, true);
    }

    public void setViewPager(SyncedViewPager pager) {
        this.pairedPager = pager;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }
}
