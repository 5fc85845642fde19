/*
 * Pages a community's member list and expert list inside a ViewPager. Both RecyclerViews, each
 * with a vertical LinearLayoutManager and its own CommunityMembersAdapter keyed by "members" or
 * "experts", are built once in init. instantiateItem only attaches the prebuilt view for a
 * position, and destroyItem detaches it, so the same view objects come back whenever a page
 * returns. Position 0 is the members page and any other position is the experts page.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.Section

class CommunityGroupPagerAdapter(activity: FlipboardActivity, section: Section) : PagerAdapter() {

    val context: Context
    val membersAdapter: CommunityMembersAdapter
    val expertsAdapter: CommunityMembersAdapter
    val membersView: RecyclerView
    val expertsView: RecyclerView

    init {
        this.context = activity
        membersAdapter = CommunityMembersAdapter(activity, section, "members")
        expertsAdapter = CommunityMembersAdapter(activity, section, "experts")

        membersView = RecyclerView(activity, null)
        membersView.layoutManager = LinearLayoutManager(activity)
        membersView.adapter = membersAdapter
        expertsView = RecyclerView(activity, null)
        expertsView.layoutManager = LinearLayoutManager(activity)
        expertsView.adapter = expertsAdapter
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough to match a page to its key.
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Page views are created up front and only attached here
        val view = if (position == 0) membersView else expertsView
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0)
            context.getString(R.string.community_group_all_members)
        else
            context.getString(R.string.community_group_experts)
    }
}
