/*
 * Builds a view for a group section that shows its title, a description line and a tabbed pager
 * with two contributor lists. The description is rebuilt each time the section's sidebar groups
 * emit. The groups are filtered on a computation thread, and the contributor count is then read on
 * the main thread. The two lists load pages of 50 through separate API calls. Each call has its
 * own in-flight flag and page key, and the adapters' load-more callbacks ask for the page after
 * the last response.
 */
package unnamed

import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.community.GroupMemberViewPager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import java.util.concurrent.atomic.AtomicBoolean

class GroupContributorsView(val activity: FlipboardActivity, val section: Section) {
    /**
     * Inflated without a parent, so whoever uses this class must attach the view; it is also the
     * view handed to bindToView by both requests.
     */
    val view: View = LayoutInflater.from(activity).inflate(R.layout.community_group_contributors, null)
    val descriptionView: TextView
    val adapter: CommunityGroupPagerAdapter
    /**
     * Set while a request for that list is in flight, so a repeated load call returns at once
     * instead of fetching the same page twice; cleared in doFinally.
     */
    val firstLoading = AtomicBoolean(false)
    val nextLoading = AtomicBoolean(false)
    /**
     * Page keys from each list's last response; both start null, so the first two requests ask for
     * the first page.
     */
    var firstPageKey: String? = null
    var nextPageKey: String? = null

    init {
        val title: TextView = view.findViewById(R.id.community_group_contributors_title)
        descriptionView = view.findViewById(R.id.community_group_contributors_description)
        val tab: TabLayout = view.findViewById(R.id.community_group_contributors_tab)
        val pager: GroupMemberViewPager = view.findViewById(R.id.community_group_contributors_view_pager)
        adapter = CommunityGroupPagerAdapter(activity, section)
        pager.disableSwipe = FlipboardManager.instance.disableSwipe()

        title.text = section.title

        section.observeSidebarGroups()
                .observeOn(Schedulers.computation())
                .map(MagazineGroupFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({ sidebarGroups ->
                    var total = 0
                    // Takes the metrics of the first group that has any, then its contributors
                    // metric; with no such metric total stays 0 and only the author description is
                    // shown.
                    val contributorsMetric = sidebarGroups.firstOrNull { it.metrics != null }?.metrics
                            ?.firstOrNull { "contributors" == it.type }
                    if (contributorsMetric != null) {
                        total = contributorsMetric.raw
                    }

                    val builder = StringBuilder()
                    // For example a total of 12 gives the formatted plural member count, then the
                    // separator, then the author description.
                    if (total > 0) {
                        val memberCount = StringFormatter.format(activity.resources.getString(R.string.manage_people_magazine_members_plural_format), total)
                        val separator = activity.resources.getString(R.string.attribution_inline_activity_separator)
                        builder.append(memberCount)
                                .append(separator)
                    }

                    builder.append(section.meta.authorDescription)
                    descriptionView.text = builder
                }).subscribeQuietly()
        pager.adapter = adapter
        tab.setupWithViewPager(pager)

        val joinTarget = section.meta.joinTarget
        if (joinTarget != null) {
            loadFirstContributors(joinTarget, firstPageKey)
            loadNextContributors(joinTarget, nextPageKey)

            // The lambdas read the page key properties when they run, not when they are assigned,
            // so each load-more continues from the latest page received.
            adapter.membersAdapter.onLoadMore = { loadMoreCallback ->
                loadFirstContributors(joinTarget, firstPageKey)
            }

            adapter.expertsAdapter.onLoadMore = { loadMoreCallback ->
                loadNextContributors(joinTarget, nextPageKey)
            }
        }
    }

    fun loadNextContributors(boardId: String, next: String?) {
        // compareAndSet checks and claims the flag in one step, so two calls cannot both start a
        // request.
        if (!nextLoading.compareAndSet(false, true)) return
        val getNextContributors = FlipboardManager.instance.apiClient
                .getService().getExpertMembers(boardId, 50, next)
                .subscribeOn(Schedulers.io())
                .bindToView(view)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({ response ->
                    val expertsAdapter = adapter.expertsAdapter
                    // New results go after the items already in the list.
                    expertsAdapter.items = expertsAdapter.items + response.contributors
                    expertsAdapter.refresh()
                    nextPageKey = response.pageKey
                })

        // doFinally clears the flag on completion, error or disposal, so a failed request does not
        // block later load-more calls.
        getNextContributors.doFinally { nextLoading.set(false) }.subscribeQuietly()
    }

    fun loadFirstContributors(boardId: String, next: String?) {
        if (!firstLoading.compareAndSet(false, true)) return
        val getFirstContributors = FlipboardManager.instance.apiClient
                .getService().getMembers(boardId, 50, next)
                .subscribeOn(Schedulers.io())
                .bindToView(view)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({ response ->
                    val membersAdapter = adapter.membersAdapter
                    membersAdapter.items = membersAdapter.items + response.contributors
                    membersAdapter.refresh()
                    firstPageKey = response.pageKey
                })

        getFirstContributors.doFinally { firstLoading.set(false) }.subscribeQuietly()
    }
}
