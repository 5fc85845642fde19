/*
 * Builds a vertical RecyclerView of a user's followers and pages through them on demand. The
 * constructor wires the adapter and then loads the first page, and the adapter's load-more tap
 * loads the next page using the stored page key. Requests run on the io scheduler, and results
 * land on the main thread, where the key and the rows are updated.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The followers of the Flipboard user [userid], loaded page by page; a tap opens a follower's profile. */
class FollowersListView(@JvmField val context: Context, private val userid: String) {
    private val adapter = UserListAdapter()
    private var pageKey: String? = null
    private var loading = false

    val rootView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@FollowersListView.adapter
    }

    init {
        adapter.listener = OnUserSelectedListener { link -> if (link != null) FollowersOrConsentFunction(this, 0).invoke(link) }
        adapter.onLoadMoreClick = { loadPage() }
        loadPage()
    }

    private fun loadPage() {
        // Ignores a request made while one is still in flight, so the same page is not fetched
        // twice; doFinally clears the flag after success or error.
        if (loading) return
        loading = true
        FlipboardManager.instance.apiClient.getService().getFollowers(userid, pageKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                pageKey = it.pageKey
                // The second argument is true only while the server returns a next page key.
                adapter.setItems(it.items, it.pageKey != null)
            }
            .doFinally { loading = false }
            .subscribeQuietly()
    }
}
