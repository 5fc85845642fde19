/*
 * Shows the accounts the user has blocked on the "flipboard" and "activity" services, lets each
 * row be toggled, and sends unblock requests only when the screen finishes. onCreate requests both
 * block lists on the io scheduler and zips the two responses into one list of BlockedUserItem,
 * every entry starting as blocked. It submits that list to the adapter, whose callback shows or
 * hides the empty-state view. Row buttons only flip the in-memory blocked flag. onPause, when
 * finishing, groups entries that are no longer blocked by service and makes one unblock call for
 * each service that has any.
 */
package flipboard.activities

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ThemeUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.section.AttributionBadgeView
import flipboard.model.FeedSectionLink
import flipboard.model.flapresponse.BlockedUsersResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.ComposeUploadErrorConsumer
import unnamed.HtmlUtil
import unnamed.ImageLoader
import unnamed.LoggingObserver
import unnamed.UnblockResultConsumer
import unnamed.subscribeQuietly
import unnamed.bindToActivity

class ManageBlockedUsersActivity : FlipboardActivity() {

    /**
     * Assigned in onCreate before either request starts; both the zip callback and onPause read
     * it.
     */
    lateinit var blockAdapter: BlockedUsersAdapter

    override fun getScreenName(): String = "manage_blocked_users"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_blocked_users)
        toolbar2.title = getText(R.string.blocked_people)

        val emptyTitle = findViewById<TextView>(R.id.mute_list_empty_title)
        emptyTitle.setText(R.string.block_list_empty_title)
        val emptyMessage = findViewById<TextView>(R.id.mute_list_empty_message)
        HtmlUtil.setTextWithIcon(
            emptyMessage,
            getString(R.string.block_list_empty_message),
            ContextCompat.getDrawable(this, R.drawable.ic_more_vert)!!.apply {
                DrawableCompat.setTint(this, ThemeUtils.getThemeAttrColor(R.attr.textPrimary, this@ManageBlockedUsersActivity))
            }
        )
        val emptyInfo = findViewById<View>(R.id.mute_list_empty_info)
        emptyInfo.setOnClickListener {
            startActivity(LaunchActivity.createStartIntent(this@ManageBlockedUsersActivity, "blocked_users"))
        }
        val rootView = findViewById<View>(R.id.mute_list_empty_root)
        // Hidden at start; the adapter callback reveals it only after a submitted list turns out
        // empty.
        rootView.visibility = View.GONE

        // Dismissed only inside the zip callback, once both responses have arrived.
        showProgressDialog(getString(R.string.loading))
        val recyclerView = findViewById<RecyclerView>(R.id.blocked_list)
        // The empty state is shown whenever the list has no entries
        blockAdapter = BlockedUsersAdapter { isEmpty ->
            rootView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        recyclerView.adapter = blockAdapter

        val flipboardUsers = FlipboardManager.instance.apiClient.getService().getBlockedUsers("flipboard")
            .bindToActivity(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val fediverseUsers = FlipboardManager.instance.apiClient.getService().getBlockedUsers("activity")
            .bindToActivity(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // zip pairs one emission from each request, so the callback runs only after both have
        // answered. Flipboard entries come first: 2 flipboard and 3 activity entries give 5 rows,
        // with rows 0–1 from flipboard.
        Observable.zip(flipboardUsers, fediverseUsers) { flipboardResponse: BlockedUsersResponse, fediverseResponse: BlockedUsersResponse ->
            val items = (flipboardResponse.items + fediverseResponse.items).map {
                // Every loaded entry starts blocked; only the row button clears the flag.
                BlockedUserItem().apply {
                    this.link = it
                    this.blocked = true
                }
            }
            blockAdapter.submitList(items)
            dismissProgressDialog()
        }.subscribe(LoggingObserver())
    }

    override fun onPause() {
        super.onPause()

        // Only a pause that ends the screen sends requests. A pause for any other reason leaves
        // the toggled flags in the items without syncing them.
        if (isFinishing) {
            // An entry toggled twice is blocked again and is not sent; only entries with an odd
            // number of toggles remain here.
            val unblockedItems = blockAdapter.currentList.filterNot { it.blocked }
            // takeIf turns an empty id list into null, so ?.let skips the request entirely when
            // nothing from this service was unblocked.
            unblockedItems.filter { it.link.service == "flipboard" }
                    .map { it.link.userID }
                    .takeIf { it.isNotEmpty() }
                    ?.let { userIds ->
                        FlipboardManager.instance.apiClient
                                .getService()
                                .unblockUsers(userIds, "flipboard")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(ComposeUploadErrorConsumer(this))
                                .subscribeQuietly()
                    }

            // The same steps as the flipboard branch, but the result goes through
            // UnblockResultConsumer on each emission instead of an error consumer.
            unblockedItems.filter { it.link.service == "activity" }
                    .map { it.link.userID }
                    .takeIf { it.isNotEmpty() }
                    ?.let { userIds ->
                        FlipboardManager.instance.apiClient
                                .getService()
                                .unblockUsers(userIds, "activity")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(UnblockResultConsumer(this))
                                .subscribeQuietly()
                    }
        }
    }

    inner class BlockedUsersAdapter(val onEmptyChanged: (Boolean) -> Unit) : ListAdapter<BlockedUserItem, BlockedUserViewHolder>(BlockedUserDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
            return BlockedUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mute_list_row, parent, false))
        }

        override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
            holder.bind(currentList[position])
        }

        /**
         * Runs each time a submitted list is committed, so the empty view tracks the list. If both
         * services return no items, the merged list is empty and the empty view is shown.
         */
        override fun onCurrentListChanged(previousList: List<BlockedUserItem>, currentList: List<BlockedUserItem>) {
            onEmptyChanged(currentList.isEmpty())
        }
    }

    inner class BlockedUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar = view.findViewById<ImageView>(R.id.mute_list_item_avatar)
        val avatarBadge = view.findViewById<AttributionBadgeView>(R.id.mute_list_item_avatar_badge)
        val name = view.findViewById<TextView>(R.id.mute_list_item_name)
        val muteButton = view.findViewById<Button>(R.id.mute_list_item_mute)

        fun bind(item: BlockedUserItem) {
            ImageLoader.with(itemView.context).apply {
                // Avatars are cropped to a circle.
                circleCrop()
                placeholderResId = R.drawable.avatar_default
                load(item.link.authorImage)
                into(avatar)
            }
            // The else branch hides the badge explicitly because a recycled holder may still show
            // it from an earlier "activity" row.
            if (item.link.service == "activity") {
                with(avatarBadge) {
                    visibility = View.VISIBLE
                    setAttribution(AttributionBadgeView.Attribution.SERVICE_FEDIVERSE)
                }
            } else {
                avatarBadge.visibility = View.GONE
            }
            name.text = item.link.title

            // isSelected is the inverse of blocked, and the label follows the same flag; the click
            // handler below repeats this logic after flipping it.
            muteButton.isSelected = !item.blocked
            if (item.blocked) {
                muteButton.setText(R.string.block_list_unblock_button)
            } else {
                muteButton.setText(R.string.block_user_confirm_button)
            }
            // The listener changes the item object itself, not the adapter's list, so no diff or
            // rebind happens. A later bind still shows the new state because it reads
            // item.blocked.
            muteButton.setOnClickListener {
                item.blocked = !item.blocked
                muteButton.isSelected = !item.blocked
                if (item.blocked) {
                    muteButton.setText(R.string.block_list_unblock_button)
                } else {
                    muteButton.setText(R.string.block_user_confirm_button)
                }
            }
        }
    }

    /**
     * Mutable on purpose: the row button writes blocked, and onPause reads it to decide which ids
     * to send.
     */
    class BlockedUserItem {
        lateinit var link: FeedSectionLink
        var blocked = false
    }
}
