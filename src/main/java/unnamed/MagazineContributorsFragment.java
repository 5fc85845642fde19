/*
 * Shows a magazine's people as a list. onCreate resolves the section and whether the current user
 * owns it, onCreateView builds ContributorsAdapter and fills it from the section, and
 * onActivityCreated hands the toolbar to the activity. The adapter keeps allItems as the full row
 * list and visibleItems as what ListView shows; ContributorFilter narrows visibleItems when the
 * search box, offered only for ten or more rows, changes. Owners can long-press a member to offer
 * removal, and submitPendingRemoval, run on pause, sends any removal held in pendingComment and
 * rebuilds the rows if the request fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FollowButton;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.Commentary;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.FlapClient;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.List;

public class MagazineContributorsFragment extends BaseLifecycleFragment {
    /**
     * Adapter with two row types: header rows, whose type is header, and people rows. getCount,
     * getItem and getView read only visibleItems, so filtering changes what is shown without
     * losing allItems.
     */
    public final class ContributorsAdapter extends BaseAdapter implements Filterable {
        /**
         * Full row list built by loadItems, including its three synthetic rows; the filter uses it
         * as its source.
         */
        public final ArrayList allItems;
        /**
         * Rows currently displayed; loadItems copies allItems here and ContributorFilter replaces
         * its contents.
         */
        public final ArrayList visibleItems;

        public ContributorsAdapter() {
            this.allItems = new ArrayList();
            this.visibleItems = new ArrayList();
        }

        @Override  // android.widget.Adapter
        public final int getCount() {
            return this.visibleItems.size();
        }

        @Override  // android.widget.Filterable
        public final Filter getFilter() {
            // A new filter is returned on each call; a ContributorFilter holds nothing but this
            // adapter, so any of them updates the same lists.
            return new ContributorFilter(this);
        }

        @Override  // android.widget.Adapter
        public final Object getItem(int position) {
            return (Commentary)this.visibleItems.get(position);
        }

        @Override  // android.widget.Adapter
        public final long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever filtering moves rows.
            return (long)position;
        }

        @Override  // android.widget.BaseAdapter
        public final int getItemViewType(int position) {
            // Type 1 for header rows and 0 for everything else, the owner row included;
            // getViewTypeCount must stay at 2 to cover both values.
            return "header".equals(((Commentary)this.visibleItems.get(position)).type) ? 1 : 0;
        }

        @Override  // android.widget.Adapter
        public final View getView(int position, View convertView, ViewGroup parent) {
            ContributorViewHolder viewHolder;
            Commentary commentary = (Commentary)this.visibleItems.get(position);
            // ListView passes back only a convertView of the same type, so each branch can cast
            // the tag to its own holder class.
            if(this.getItemViewType(position) == 0) {
                if(convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.content_drawer_row_default, null);
                    viewHolder = new ContributorViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                else {
                    viewHolder = (ContributorViewHolder)convertView.getTag();
                }
                FollowButton followButton = viewHolder.followButton;
                // Rebinding the holder's commentary makes the click listeners, attached once per
                // view, act on the row shown now and not on one the view showed before it was
                // recycled.
                viewHolder.commentary = commentary;
                viewHolder.topText.setText(commentary.authorDisplayName);
                viewHolder.bottomText.setText(commentary.authorUsername);
                FLMediaView avatarView = viewHolder.avatarView;
                // The view may be recycled from another row, so it is reset before this row's
                // avatar is loaded.
                avatarView.reset();
                MagazineContributorsFragment fragment = MagazineContributorsFragment.this;
                ImageLoader.Request requestBuilder = ImageLoader.with(fragment.getContext());
                requestBuilder.circleCrop();
                requestBuilder.placeholderResId = R.drawable.avatar_default;
                requestBuilder.load(commentary.authorImage);
                requestBuilder.into(avatarView);
                // The follow button appears only for a signed-in, non-anonymous user and a row
                // with at least one section link; the first link picks the section and the
                // magazine's remote id is passed as the feed id. Otherwise it is hidden, so a
                // recycled row does not keep the previous row's button.
                if(!FlipboardManager.instance.getCurrentUser().isAnonymous() && commentary.sectionLinks != null && !commentary.sectionLinks.isEmpty()) {
                    followButton.setSection(FlipboardManager.instance.getCurrentUser().sectionFor(commentary.sectionLinks.get(0)));
                    followButton.setFeedId(fragment.section.tocSection.getRemoteid());
                    followButton.setVisibility(View.VISIBLE);
                }
                else {
                    followButton.setVisibility(View.GONE);
                }
            }
            else {
                HeaderViewHolder headerViewHolder;
                if(convertView == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.content_drawer_row_header, null);
                    headerViewHolder = new HeaderViewHolder();
                    headerViewHolder.titleView = (TextLabel)convertView.findViewById(R.id.title);
                    convertView.setTag(headerViewHolder);
                }
                else {
                    headerViewHolder = (HeaderViewHolder)convertView.getTag();
                }
                // Header rows carry their label in authorDisplayName, the field loadItems fills
                // with the header text.
                headerViewHolder.titleView.setText(commentary.authorDisplayName);
            }
            return convertView;
        }

        @Override  // android.widget.BaseAdapter
        public final int getViewTypeCount() {
            // Must equal the number of values getItemViewType can return, 0 and 1.
            return 2;
        }

        @Override  // android.widget.BaseAdapter
        public final boolean isEnabled(int position) {
            // Disabling header rows means they take no taps and act only as section titles.
            return !"header".equals(((Commentary)this.visibleItems.get(position)).type);
        }

        /**
         * Rebuilds both lists from the section: owner header, owner row, members header, then the
         * section's contributors in order. Any active filter is dropped because visibleItems
         * becomes a full copy. Callers must call notifyDataSetChanged themselves, as the error
         * path of submitPendingRemoval does.
         */
        public final void loadItems(Section section) {
            List<Commentary> contributors = section.getContributors();
            ArrayList visible = this.visibleItems;
            visible.clear();
            ArrayList all = this.allItems;
            all.clear();
            Commentary ownerHeader = new Commentary();
            ownerHeader.type = "header";
            ownerHeader.authorDisplayName = FlipboardManager.instance.appContext.getString(R.string.manage_people_magazine_owner);
            all.add(ownerHeader);
            Commentary owner = new Commentary();
            owner.type = "owner";
            owner.authorDisplayName = section.meta.getAuthorDisplayName();
            FeedItem ownerItem = section.coverItem;
            // Without a cover item the owner row keeps only its display name, with no image or
            // username.
            if(ownerItem != null) {
                owner.authorImage = ownerItem.getPrimaryItem().getAuthorImage();
                owner.authorUsername = ownerItem.getPrimaryItem().getAuthorUsername();
            }
            all.add(owner);
            Commentary membersHeader = new Commentary();
            membersHeader.type = "header";
            // Null contributors count as zero. Example: one contributor selects the singular
            // string, which takes no count; zero or three contributors use the plural format with
            // 0 or 3.
            int count = contributors == null ? 0 : contributors.size();
            if(count == 1) {
                membersHeader.authorDisplayName = FlipboardManager.instance.appContext.getString(R.string.manage_people_magazine_member_singular_format);
            }
            else {
                membersHeader.authorDisplayName = StringFormatter.format(FlipboardManager.instance.appContext.getString(R.string.manage_people_magazine_members_plural_format), count);
            }
            all.add(membersHeader);
            if(contributors != null) {
                all.addAll(contributors);
            }
            // With no filter active, the visible rows equal all rows; for example, two
            // contributors give five rows.
            visible.addAll(all);
        }

        /**
         * Holder for people rows that is also their click and long-click listener; one is created
         * per inflated view and kept in the view's tag.
         */
        public final class ContributorViewHolder implements View.OnClickListener, View.OnLongClickListener {
            public final TextLabel topText;
            public final TextLabel bottomText;
            public final FLMediaView avatarView;
            public final FollowButton followButton;
            /**
             * Row currently bound to the view, set by getView before the row can be tapped.
             */
            public Commentary commentary;

            public ContributorViewHolder(View view) {
                this.topText = (TextLabel)view.findViewById(R.id.toptext);
                this.bottomText = (TextLabel)view.findViewById(R.id.bottomtext);
                this.avatarView = (FLMediaView)view.findViewById(R.id.listview_icon);
                this.followButton = (FollowButton)view.findViewById(R.id.follow_button);
                view.setBackgroundResource(R.drawable.rich_item_grey_selector);
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
                // Sizes the avatar to the row icon dimension from resources before layout.
                int iconSize = FlipboardManager.instance.getAppResources().getDimensionPixelSize(R.dimen.row_icon_size);
                ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                this.avatarView.setVisibility(View.VISIBLE);
                this.followButton.setInverted(false);
                // Passes magazine_contributors as the follow button's source.
                this.followButton.setFrom("magazine_contributors");
            }

            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                MagazineContributorsFragment fragment = MagazineContributorsFragment.this;
                Commentary commentary = this.commentary;
                if(commentary == null) {
                    return;
                }
                FeedSectionLink sectionLink = null;
                // The owner row opens the magazine's profile link from the section meta; other
                // rows open their first section link, if they have one.
                if(commentary.type.equals("owner")) {
                    sectionLink = fragment.section.meta.getProfileSectionLink();
                }
                else {
                    List<? extends FeedSectionLink> sectionLinks = commentary.sectionLinks;
                    if(sectionLinks != null && !sectionLinks.isEmpty()) {
                        sectionLink = commentary.sectionLinks.get(0);
                    }
                }
                Context context = fragment.getContext();
                // Nothing is launched when the fragment has no context or no link was found.
                if(context != null && sectionLink != null) {
                    SectionFragmentBuilder.fromFeedSectionLink(sectionLink).launch(context, "contributor_list");
                }
            }

            @Override  // android.view.View$OnLongClickListener
            public final boolean onLongClick(View view) {
                MagazineContributorsFragment fragment = MagazineContributorsFragment.this;
                // Only a user who can manage may remove, and never from the owner row. Returning
                // true consumes the long press; false lets it fall through to default handling.
                if(fragment.canManage && !"owner".equals(this.commentary.type)) {
                    Commentary commentary = this.commentary;
                    View anchor = fragment.listView;
                    // The removal itself runs from the action listener.
                    Snackbar snackbar = Snackbar.make(anchor, anchor.getResources().getText(R.string.manage_people_remove_member), Snackbar.LENGTH_LONG);
                    // Styles the snackbar with a dark gray background, white message and red
                    // action; the casts expect the snackbar view's first child to be its
                    // SnackbarContentLayout.
                    snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(fragment.getResources().getColor(R.color.gray_dark)));
                    ((SnackbarContentLayout)((ViewGroup)snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(fragment.getResources().getColor(R.color.white));
                    // The remove action gets the row captured at long-press time, so a later
                    // rebind of this holder does not change which member it acts on.
                    snackbar.setAction(snackbar.getContext().getText(R.string.remove_button), new RemoveMemberClickListener(fragment, commentary));
                    ((SnackbarContentLayout)((ViewGroup)snackbar.getView()).getChildAt(0)).getActionView().setTextColor(fragment.getResources().getColor(R.color.red));
                    snackbar.show();
                    return true;
                }
                return false;
            }
        }

        public final class HeaderViewHolder {
            public TextLabel titleView;
        }
    }

    /**
     * Set in onCreate; loadItems, the follow buttons, navigation and removal requests all read it.
     */
    public Section section;
    public ContributorsAdapter adapter;
    /**
     * Member waiting to be removed; submitPendingRemoval sends it and clears it.
     */
    public Commentary pendingComment;
    /**
     * True when the current user owns the section; it gates the invite menu item and long-press
     * removal.
     */
    public boolean canManage;
    public FLToolbar toolbar;
    public ListView listView;

    // Sends the pending contributor removal, if any, and reloads the list when the request fails.
    public final void submitPendingRemoval() {
        Commentary commentary = this.pendingComment;
        if(commentary != null) {
            // Cleared before sending, so a second call, such as another onPause, does not send the
            // same removal again.
            this.pendingComment = null;
            Section section = this.section;
            FlapClient.ResponseCallback callback = new FlapClient.ResponseCallback() {
                @Override  // flipboard.service.FlapClient$ResponseCallback
                public final void onError(String s) {
                    MagazineContributorsFragment fragment = MagazineContributorsFragment.this;
                    FlipboardActivity activity = (FlipboardActivity)fragment.getActivity();
                    // The activity task is posted only while the activity is attached and in the
                    // foreground.
                    if(activity != null && activity.foreground) {
                        FlipboardManager.instance.postOnMainThread(new ActivityTask(activity, 1)::invoke);
                    }
                    // Rebuilds the rows from the section on the main handler and refreshes the
                    // list, since the removal request failed.
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            MagazineContributorsFragment.this.adapter.loadItems(MagazineContributorsFragment.this.section);
                            MagazineContributorsFragment.this.adapter.notifyDataSetChanged();
                        }
                    };
                    FlipboardManager.instance.mainHandler.post(runnable);
                }

                @Override  // flipboard.service.FlapClient$ResponseCallback
                public final void onSuccess(Object object) {
                }
            };
            // The request names the magazine by its target and the member by user id.
            String magazineTarget = section.meta.getMagazineTarget();
            String userid = commentary.userid;
            section.removeContributor(magazineTarget, userid, callback);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // onCreateView runs before this callback, so toolbar is already assigned.
        FlipboardActivity activity = (FlipboardActivity)this.getActivity();
        if(activity != null) {
            activity.setToolbar(this.toolbar);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        this.setHasOptionsMenu(true);
        String sectionId = this.getArguments().getString("extra_section_id");
        Section section = FlipboardManager.instance.getCurrentUser().getOrCreateSection(sectionId, "magazine", null, null, null);
        this.section = section;
        // Computed once here from the current user's uid.
        this.canManage = section.isOwnedBy(FlipboardManager.instance.getCurrentUser().uid);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.toolbar.inflateMenu(R.menu.contributors);
        // Only a managing owner keeps the invite action.
        if(!this.canManage) {
            menu.removeItem(R.id.menu_invite_contributors);
        }
        // Search needs at least 10 shown rows, three of which are synthetic: 7 contributors give
        // 10 rows and show search, 6 give 9 and hide it. visibleItems is read from adapter, so
        // onCreateView must already have run.
        if(this.adapter.visibleItems.size() < 10) {
            menu.removeItem(R.id.menu_search);
        }
        else {
            MenuItem searchItem = menu.findItem(R.id.menu_search);
            SearchView searchView = (SearchView)searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override  // androidx.appcompat.widget.SearchView$OnQueryTextListener
                public final boolean onQueryTextChange(String s) {
                    ContributorsAdapter contributorsAdapter = MagazineContributorsFragment.this.adapter;
                    // Each change filters with a fresh filter; an empty string restores all rows.
                    new ContributorFilter(contributorsAdapter).filter(s);
                    return true;
                }

                @Override  // androidx.appcompat.widget.SearchView$OnQueryTextListener
                public final boolean onQueryTextSubmit(String s) {
                    // Returning false leaves the submit action to SearchView's default handling.
                    return false;
                }
            });
            // Collapses and clears the search once it loses focus.
            searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(searchItem, searchView));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.magazine_contributors, container, false);
        this.toolbar = (FLToolbar)view.findViewById(R.id.toolbar);
        this.listView = (ListView)view.findViewById(R.id.magazine_contributors_list);
        this.toolbar.setTitle(R.string.manage_people_title);
        this.adapter = new ContributorsAdapter();
        ContributorsAdapter contributorsAdapter = this.adapter;
        Section section = this.section;
        // Rows are filled before setAdapter, so the first layout already has them and no
        // notifyDataSetChanged is needed.
        contributorsAdapter.loadItems(section);
        this.listView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        FlipboardActivity activity = (FlipboardActivity)this.getActivity();
        if(activity != null && menuItem.getItemId() == R.id.menu_invite_contributors) {
            // The invite only runs when the fragment is attached to an activity; the result of
            // super is returned either way.
            MagazineHelper.inviteContributors(activity, this.section, null, "magazine_contributors");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen is the point where a pending removal is sent.
        this.submitPendingRemoval();
    }
}
