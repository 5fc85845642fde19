/*
 * Shows users fetched from the server one page at a time. The first page loads when the adapter is
 * empty, and load-more fetches the next page with the key the last answer returned. Results are
 * applied on the main thread, where the loading flag also blocks overlapping requests.
 */
package unnamed

import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.UserListResult
import flipboard.service.FlapClient
import flipboard.service.FlipboardManager

/**
 * One page of suggested users: the "listType" endpoint for the "serviceId" service (or the
 * contacts' email addresses), loaded page by page; a tap opens the user's profile.
 */
class UserListFragment : Fragment() {
    /**
     * Kept by the fragment rather than its view, so rows survive a view rebuild and no reload
     * happens then.
     */
    private val adapter = UserListAdapter()
    private var pageKey: String? = null
    /**
     * True from request start until its answer is applied, on success or on error.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter.listener = OnUserSelectedListener { link ->
            if (link != null) SectionFragmentBuilder.fromFeedSectionLink(link).launch(requireContext(), "suggested_users")
        }
        adapter.onLoadMoreClick = { loadPage() }
        if (adapter.itemCount == 0) loadPage()
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserListFragment.adapter
        }
    }

    private fun loadPage() {
        if (loading) return
        loading = true
        val args = requireArguments()
        val manager = FlipboardManager.instance
        manager.flapClient.FollowListTask(manager.currentUser).apply {
            // Throws if listType is missing or names no SuggestedFollowEndpoint constant.
            endpointType = FlapClient.SuggestedFollowEndpoint.valueOf(args.getString("listType")!!)
            args.getString("serviceId")?.let { service = it }
            serviceUserId = args.getString("uid")
            pageKey = this@UserListFragment.pageKey
            // Contacts are read synchronously on the calling thread before the request starts.
            if (endpointType == FlapClient.SuggestedFollowEndpoint.SUGGESTED_FOLLOWERS_FROM_EMAIL) emails = contactEmails()
            callback = object : FlapClient.ResponseCallback<Map<String, Any>> {
                override fun onSuccess(resultValue: Map<String, Any>) {
                    // A round trip through JSON turns the untyped map into a UserListResult.
                    val result = JsonHelper.fromJson(UserListResult::class.java, JsonHelper.toJson(resultValue))
                    manager.postOnMainThread {
                        this@UserListFragment.pageKey = result.pageKey
                        // A null pageKey means no further page, so the adapter is told there is no
                        // more.
                        adapter.setItems(result.items, result.pageKey != null)
                        loading = false
                    }
                }

                override fun onError(str: String) {
                    // Items and pageKey stay as they were, so the next load-more retries the same
                    // page.
                    manager.postOnMainThread { loading = false }
                }
            }
        }.runAsync()
    }

    /** The email addresses of the phone's contacts; the tab that needs them exists only with the contacts permission. */
    private fun contactEmails(): ArrayList<String> {
        val emails = ArrayList<String>()
        val email = ContactsContract.CommonDataKinds.Email.ADDRESS
        requireContext().contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, arrayOf(email), null, null, null)?.use {
            // Column 0 is the only projected column; null addresses are skipped.
            while (it.moveToNext()) it.getString(0)?.let(emails::add)
        }
        return emails
    }
}
