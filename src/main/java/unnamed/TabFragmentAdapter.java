package unnamed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import flipboard.gui.tabs.SlidingTabLayout;

/**
 * Pager adapter that keeps a position-indexed cache of live tab fragments and tracks which one is
 * primary. instantiateItem adds fragments to the cache and destroyItem removes them.
 * setPrimaryItem moves menu visibility and the user-visible hint from the old primary to the new
 * one. Subclasses supply the tab count and the fragments themselves.
 */
public abstract class TabFragmentAdapter<T extends androidx.fragment.app.Fragment> extends androidx.fragment.app.FragmentPagerAdapter implements SlidingTabLayout.ScrollListener {

	public final SparseArray<T> fragmentCache = new SparseArray<T>();

	public T primaryFragment;

	public TabFragmentAdapter(androidx.fragment.app.FragmentManager fm_) {
		super(fm_);
	}

	@Override
	public final int getCount() {
		return getTabCount();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Dropping the reference stops setPrimaryItem from later hiding a fragment that has
		// already been destroyed.
		if (primaryFragment == object) {
			primaryFragment = null;
		}
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		T fragment = (T) object;
		// Re-selecting the same fragment changes nothing, so the visibility calls run only on a
		// real switch.
		if (fragment != primaryFragment) {
			if (primaryFragment != null) {
				primaryFragment.setMenuVisibility(false);
				primaryFragment.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
		}
		primaryFragment = fragment;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// FragmentPagerAdapter finds a fragment the manager restored under its tag, or asks getItem
		// for a new one.
		androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) super.instantiateItem(container, position);

		// The cache holds restored fragments as well as new ones, keyed by their current position.
		fragmentCache.put(position, (T) fragment);

		return fragment;
	}
}
