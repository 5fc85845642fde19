/*
 * Lists the current user's muted source domains and muted authors, lets each entry be toggled, and
 * applies the unmutes when the screen finishes. onCreate reads the user state first, because the
 * adapter's init turns that state into rows and submits them. Domain rows come before author rows.
 * An empty-state view follows whether the list is empty through a callback. Row buttons only flip
 * each item's muted flag. onPause, when finishing, sends the items no longer muted through
 * AuthorsUnmuter and MutedDomainsRemover, invalidates every section after unmuting authors, and
 * sets RESULT_OK.
 */
package flipboard.activities

import unnamed.ThemeUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.res.ColorStateList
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
import flipboard.model.UserState
import flipboard.service.Section
import flipboard.service.AuthorsUnmuter
import flipboard.service.MutedDomainsRemover
import unnamed.HtmlUtil
import unnamed.Logger

class MuteActivity : FlipboardActivity() {
    /**
     * Must be assigned before MuteAdapter is built, because the adapter's init reads state.data.
     */
    lateinit var state: UserState.State
    lateinit var muteAdapter: MuteAdapter

    override fun getScreenName(): String = "mute"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }

        // The !! throws if the current user has no userState.
        state = flipboardService.currentUser.userState!!.state
        setContentView(R.layout.activity_mute)
        toolbar2.title = getText(R.string.settings_muted_authors_title)

        findViewById<TextView>(R.id.mute_list_empty_title).setText(R.string.mute_list_empty_title)
        HtmlUtil.setTextWithIcon(
            findViewById<TextView>(R.id.mute_list_empty_message),
            getString(R.string.mute_list_empty_message),
            ContextCompat.getDrawable(this, R.drawable.ic_more_vert)!!.apply {
                DrawableCompat.setTint(this, ThemeUtils.getThemeAttrColor(R.attr.textPrimary, this@MuteActivity))
            }
        )
        val emptyInfo = findViewById<View>(R.id.mute_list_empty_info)
        emptyInfo.setOnClickListener {
            startActivity(LaunchActivity.createStartIntent(this, "mute"))
        }
        val emptyViewRoot = findViewById<View>(R.id.mute_list_empty_root)
        // Hidden first, then settled by the first submitList in the adapter's init, which reports
        // whether the list is empty through onEmptyChanged.
        emptyViewRoot.visibility = View.GONE
        // The empty state is shown whenever the list has no entries
        muteAdapter = MuteAdapter { isEmpty ->
            emptyViewRoot.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        val recyclerView = findViewById<RecyclerView>(R.id.mute_list)
        recyclerView.adapter = muteAdapter
    }

    override fun onPause() {
        super.onPause()

        if (isFinishing) {
            // These are the same item objects that the rows toggle, so the filter sees every
            // click. For example, with 3 muted authors and 1 toggled off, one MutedAuthor is
            // copied into a new ArrayList for AuthorsUnmuter.
            muteAdapter.mutedAuthorItems.filterNot { it.muted }.map { it.mutedAuthor }.apply {
                if (!isEmpty()) {
                    val authors = this
                    flipboardService.currentUser.apply {
                        Logger.main.info("Usage, unmute authors: %s", authors)
                        update(AuthorsUnmuter(this, ArrayList(authors)))
                        // Every section of the user is invalidated after authors are unmuted; the
                        // domain branch below does not do this.
                        sections.forEach {
                            it.invalidate()
                        }
                    }
                }
            }

            // A domain item's title is the domain string itself, so titles are passed straight to
            // MutedDomainsRemover.
            muteAdapter.mutedDomainItems.filterNot { it.muted }.map { it.title }.apply {
                if (!isEmpty()) {
                    val domains = this
                    flipboardService.currentUser.apply {
                        update(MutedDomainsRemover(this, domains))
                    }
                }
            }

            // Set whenever the screen finishes, even when no entry was changed.
            setResult(Activity.RESULT_OK)
        }
    }

    inner class MuteAdapter(val onEmptyChanged: (Boolean) -> Unit) : ListAdapter<MutedItem, MuteViewHolder>(MuteItemDiffCallback()) {
        val mutedAuthorItems = ArrayList<MutedAuthorItem>()
        val mutedDomainItems = ArrayList<MutedDomainItem>()

        init {
            state.data?.mutedSourceDomains?.apply {
                mutedDomainItems.addAll(this.map { MutedDomainItem(it) })
            }
            state.data?.mutedAuthors?.apply {
                // The display name falls back to the username and then to an empty string, so
                // every author row has a non-null title.
                mutedAuthorItems.addAll(this.map { muted ->
                    MutedAuthorItem(muted.authorDisplayName ?: muted.authorUsername ?: "",
                            muted.serviceName).also {
                        // Sets the lateinit mutedAuthor on each item; onPause later reads it for
                        // the unmute request.
                        it.mutedAuthor = muted
                    }
                })
            }

            // plus builds a new list with all domains first and then all authors; the two backing
            // lists stay separate for onPause.
            submitList(mutedDomainItems.plus(mutedAuthorItems))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MuteViewHolder {
            return MuteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mute_list_row, parent, false))
        }

        /**
         * One holder type serves both item kinds, so each branch sets every view it uses. This
         * clears state left over from a recycled row.
         */
        override fun onBindViewHolder(holder: MuteViewHolder, position: Int) {
            with(holder) {
                val item = currentList[position]
                if (item is MutedAuthorItem) {
                    avatarContainer.visibility = View.VISIBLE
                    // "activity" authors get the fediverse icon tinted with textPrimary. Other
                    // authors get the logo with the tint cleared, so a reused view does not keep
                    // the earlier tint.
                    if (item.service == "activity") {
                        avatar.setImageResource(R.drawable.ic_service_fediverse)
                        avatar.imageTintList = ColorStateList.valueOf(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, this@MuteActivity))
                    } else {
                        avatar.setImageResource(R.drawable.ic_logo)
                        avatar.imageTintList = null
                    }
                    name.text = item.title
                    updateButton(item.muted)
                    muteButton.setOnClickListener {
                        item.muted = !item.muted
                        updateButton(item.muted)
                    }
                } else if (item is MutedDomainItem) {
                    // Domain rows have no avatar, so the whole container is hidden.
                    avatarContainer.visibility = View.GONE
                    name.text = item.title
                    updateButton(item.muted)
                    muteButton.setOnClickListener {
                        item.muted = !item.muted
                        updateButton(item.muted)
                    }
                }
            }
        }

        override fun onCurrentListChanged(previousList: List<MutedItem>, currentList: List<MutedItem>) {
            onEmptyChanged(currentList.isEmpty())
        }
    }

    inner class MuteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarContainer = view.findViewById<View>(R.id.mute_list_item_avatar_container)
        val avatar = view.findViewById<ImageView>(R.id.mute_list_item_avatar)
        /**
         * The badge is hidden for every row on this screen and is never shown again.
         */
        val avatarBadge = view.findViewById<AttributionBadgeView>(R.id.mute_list_item_avatar_badge).apply {
            visibility = View.GONE
        }
        val name = view.findViewById<TextView>(R.id.mute_list_item_name)
        val muteButton = view.findViewById<Button>(R.id.mute_list_item_mute)

        /**
         * Used both at bind time and after each click, so the selection state and the label always
         * match the item's muted flag.
         */
        fun updateButton(mute: Boolean) {
            muteButton.isSelected = !mute
            if (mute) {
                muteButton.setText(R.string.unmute)
            } else {
                muteButton.setText(R.string.hide_confirm_button)
            }
        }
    }

    /**
     * muted starts true because every item is built from the state's muted lists; service stays
     * null unless a caller passes one.
     */
    abstract inner class MutedItem(val title: String, val service: String? = null) {
        var muted = true
    }

    inner class MutedAuthorItem(title: String, service: String? = null) : MutedItem(title, service) {
        /**
         * Always set in the adapter's init right after construction.
         */
        lateinit var mutedAuthor: UserState.MutedAuthor
    }

    inner class MutedDomainItem(domain: String, service: String? = null) : MutedItem(domain, service)
}
