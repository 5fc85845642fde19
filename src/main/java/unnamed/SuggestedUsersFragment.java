/*
 * Shows suggested users to follow in a paged, tabbed view. The tab list is chosen when the view is
 * created: two fixed tab types, plus an email-contacts tab when the app holds the READ_CONTACTS
 * permission. The pager adapter builds a user-list fragment per tab on first request and caches it
 * by position. onCreateView builds the tab strip by hand, one view per tab type, and wires it to
 * the pager. A find-friends usage event is submitted only the first time this fragment instance
 * creates its view.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import flipboard.core.R;
import flipboard.gui.tabs.SlidingTabLayout;
import flipboard.service.FlapClient;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Arrays;
import java.util.List;

public class SuggestedUsersFragment extends BaseLifecycleFragment {
    public String userId;
    public String navFrom;
    /**
     * Cache of page fragments keyed by pager position. It is replaced with a new empty array on
     * every onCreateView.
     */
    public SparseArray<Fragment> fragments;
    /**
     * Set in onCreateView and read by the adapter, so the adapter must not be used before the view
     * exists. Its size is the tab count.
     */
    public List<String> tabTypes;
    /**
     * Zero means no view has been created yet. After that it holds the elapsedRealtime of the
     * latest view creation.
     */
    public long lastShownTime = 0;

    private class SuggestedUsersPagerAdapter extends TabFragmentAdapter {
        public SuggestedUsersPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final int getTabCount() {
            return tabTypes.size();
        }

        @Override
        public final Fragment getItem(int position) {
            // Builds (or reuses) the suggested-followers list fragment for this page.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = new UserListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("uid", userId);
                String serviceId = tabTypes.get(position);
                FlapClient.SuggestedFollowEndpoint fromEmail = FlapClient.SuggestedFollowEndpoint.SUGGESTED_FOLLOWERS_FROM_EMAIL;
                // The email-contacts tab sends only its own list type. Every other tab type uses
                // the generic SUGGESTED_FOLLOWERS list and passes its tab-type string as
                // serviceId.
                if (serviceId.equals(fromEmail.name())) {
                    bundle.putString("listType", fromEmail.name());
                } else {
                    bundle.putString("listType", FlapClient.SuggestedFollowEndpoint.SUGGESTED_FOLLOWERS.name());
                    bundle.putString("serviceId", serviceId);
                }
                fragment.setArguments(bundle);
                // Stored so that later requests for the same position return this instance until
                // the cache is replaced.
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null, or this throws NullPointerException. Missing keys just
        // leave the fields null.
        userId = arguments.getString("argument_user_id");
        navFrom = arguments.getString("argument_nav_from");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held. That gives
        // three tabs, and otherwise two.
        if (getActivity().getPackageManager().checkPermission("android.permission.READ_CONTACTS", getActivity().getPackageName()) == 0) {
            this.tabTypes = Arrays.asList("flipboard", "twitter", FlapClient.SuggestedFollowEndpoint.SUGGESTED_FOLLOWERS_FROM_EMAIL.name());
        } else {
            this.tabTypes = Arrays.asList("flipboard", "twitter");
        }
        // A fresh cache per view creation means fragments cached for an earlier view are not
        // returned by getItem for this one.
        this.fragments = new SparseArray<Fragment>();
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.suggested_users, null);
        ViewPager viewPager = (ViewPager) viewGroup.findViewById(R.id.suggested_users_pager);
        SuggestedUsersPagerAdapter suggestedUsersPagerAdapter = new SuggestedUsersPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(suggestedUsersPagerAdapter);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) viewGroup.findViewById(R.id.suggested_users_tab_strip);
        TabStripView tabStripView = slidingTabLayout.tabStrip;
        // Clears any earlier tab views, then rebuilds them one per tab type in the loop below.
        tabStripView.removeAllViews();
        // With tabMode set to 0 just above, the loop below takes the icon branch for every tab.
        slidingTabLayout.tabMode = 0;
        slidingTabLayout.viewPager = viewPager;
        // The adapter acts as the tab source, so the loop count comes from tabTypes.size().
        slidingTabLayout.scrollListener = suggestedUsersPagerAdapter;
        viewPager.setOnPageChangeListener(slidingTabLayout.new InternalPageChangeListener());
        SlidingTabLayout.TabClickListener tabClickListener = slidingTabLayout.new TabClickListener();
        for (int i = 0; i < slidingTabLayout.scrollListener.getTabCount(); i++) {
            int i2 = slidingTabLayout.tabMode;
            View view;
            if (i2 == 0) {
                Context context = slidingTabLayout.getContext();
                ImageView imageView = new ImageView(context);
                view = imageView;
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view.setBackgroundResource(R.drawable.rich_item_grey_selector);
                String str = tabTypes.get(i);
                // Picks the icon by tab-type string. A type matching none of the four names gets
                // resource id 0.
                imageView.setImageResource("flipboard".equals(str) ? R.drawable.find_friends_flipboard : "twitter".equals(str) ? R.drawable.find_friends_twitter : FlapClient.SuggestedFollowEndpoint.SUGGESTED_FOLLOWERS_FROM_EMAIL.name().equals(str) ? R.drawable.find_friends_contacts : "weibo".equals(str) ? R.drawable.find_friends_weibo : 0);
                Context iconContext = slidingTabLayout.getContext();
                int navGray = R.color.nav_gray;
                LruCache<Integer, ColorFilter> filterCache = ColorUtil.filterCache;
                iconContext.getClass();
                // Icons are tinted with a color filter built from the nav_gray color.
                imageView.setColorFilter(ColorUtil.colorFilter(ContextCompat.getColor(iconContext, navGray)));
                tabStripView.tabIcons.add(view);
            } else if (i2 == 1) {
                Context context = slidingTabLayout.getContext();
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                // A value of -1 means no size is set, so text tabs default to 12sp. Any other
                // value is used as a pixel size.
                int iD = slidingTabLayout.lastScrollPosition;
                if (iD == -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iD);
                }
                textView.setTypeface(slidingTabLayout.tabTypeface);
                Context textContext = slidingTabLayout.getContext();
                textView.setTextColor(ContextCompat.getColor(textContext, R.color.text_black));
                textView.setBackgroundResource(R.drawable.rich_item_grey_selector);
                textView.setLines(1);
                textView.setAllCaps(true);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int dimensionPixelSize = slidingTabLayout.getResources().getDimensionPixelSize(R.dimen.item_space_mini);
                textView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                slidingTabLayout.scrollListener.getClass();
                textView.setText((CharSequence) null);
                tabStripView.badgeViews.add(textView);
                view = textView;
            } else {
                view = null;
            }
            // All tab views share one click listener from the tab layout.
            view.setOnClickListener(tabClickListener);
            slidingTabLayout.scrollListener.getClass();
            view.setContentDescription(null);
            tabStripView.addView(view);
            SparseIntArray badgeCounts = tabStripView.badgeCounts;
            slidingTabLayout.scrollListener.getClass();
            // Each tab index starts with a badge count of 0.
            badgeCounts.put(i, 0);
        }
        // Only the first view creation for this fragment instance submits the usage event. Later
        // recreations only refresh the timestamp.
        if (lastShownTime == 0) {
            UsageEvent.create(UsageEvent.EventAction.show_find_friends, UsageEvent.EventCategory.social).set(UsageEvent.CommonEventData.nav_from, navFrom).submit();
        }
        lastShownTime = SystemClock.elapsedRealtime();
        return viewGroup;
    }
}
