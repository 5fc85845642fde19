/*
 * An abstract page source for FlipView. Subclasses report the count, create and destroy page
 * objects, and map views to pages, while change notices go through one DataSetObservable to every
 * registered observer.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import flipboard.flip.FlipView;

/** Supplies the pages of a {@link FlipView}; like a pager adapter, each page is an object with a view. */
public abstract class FlipPagerAdapter {
    /**
     * Return values for getItemPosition; both are negative, so they cannot clash with a real
     * position.
     */
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** Creates page {@code position}: adds its view to the parent (or hands it to {@link FlipView#attachPage}) and returns the page. */
    public abstract Object instantiateItem(FlipView parent, int position);

    public abstract void destroyItem(ViewGroup parent, int position, Object obj);

    public abstract boolean isViewFromObject(View view, Object obj);

    /** The page's new position, {@link #POSITION_UNCHANGED}, or {@link #POSITION_NONE} when it is gone. */
    public int getItemPosition(Object obj) {
        // By default every page keeps its position; subclasses whose pages can move or vanish
        // override this.
        return POSITION_UNCHANGED;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
