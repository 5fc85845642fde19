package unnamed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import flipboard.service.UserService;

public abstract class TabFragmentAdapter<T extends androidx.fragment.app.Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

	public final SparseArray<T> fragmentCache = new SparseArray<T>();

	public T primaryFragment;

	public TabFragmentAdapter(androidx.fragment.app.FragmentManager fm_) {
		super(fm_);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Clears primaryFragment and the cache entry so neither keeps a destroyed page.
		if (primaryFragment == object) {
			primaryFragment = null;
		}
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public final void setPrimaryItem(Object object) {
		T fragment = (T) object;
		// Only the newly primary fragment gets its menu and user hint turned on. The previous one
		// has them turned off.
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			mCurrentPrimaryItem = fragment;
		}
		primaryFragment = fragment;
	}

	@Override
	public final Object instantiateItem(ViewPager container, int position) {
		androidx.fragment.app.BackStackRecord fragmentTransaction = mCurTransaction;
		androidx.fragment.app.FragmentManager fragmentManager;
		if (fragmentTransaction == null) {
			fragmentManager = mFragmentManager;
			mCurTransaction = new androidx.fragment.app.BackStackRecord(fragmentManager);

		}

		long vpId = position;
		fragmentManager = mFragmentManager;

		// The tag matches the format FragmentPagerAdapter uses, so fragments the manager restored
		// are found again.
		String vpTag = "android:switcher:" + container.getId() + ":" + vpId;
		androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(vpTag);

		if (fragment != null) {
			androidx.fragment.app.FragmentTransaction transaction = mCurTransaction;
			// Op 7 reattaches an existing fragment instead of adding a new one.
			transaction.addOp(new androidx.fragment.app.FragmentTransaction.Op(fragment, 7));
		} else {
			// Builds (or reuses) the suggested-followers list fragment for this page.
			SuggestedFollowersScreen screen = ((SuggestedFollowersPagerAdapter) (Object) this).this$0;
			fragment = screen.fragments.get(position);
			if (fragment == null) {
				fragment = new UserListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("uid", screen.uid);
				String serviceId = screen.serviceIds.get(position);
				UserService.ListType fromEmail = UserService.ListType.SUGGESTED_FOLLOWERS_FROM_EMAIL;
				// An email service id gets only the email list type. Any other id also passes
				// serviceId.
				if (serviceId.equals(fromEmail.name())) {
					bundle.putString("listType", fromEmail.name());
				} else {
					bundle.putString("listType", UserService.ListType.SUGGESTED_FOLLOWERS.name());
					bundle.putString("serviceId", serviceId);
				}
				fragment.setArguments(bundle);
				screen.fragments.put(position, fragment);
			}
			mCurTransaction.doAddOp(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + vpId, 1);
		}

		// A page that is not primary starts hidden from the menu and the user.
		if (fragment != mCurrentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		fragmentCache.put(position, (T) fragment);

		return fragment;
	}
}
