/*
 * Shows an education message built from intent extras. These carry a serialized list of
 * UserCommsPage, optional drawable ids used when a page has no image URL, an action button title,
 * a close-button flag and a user comm id. With no pages the activity finishes. With one page it
 * fills the single sheet layout directly, and with more it pages through them in a ViewPager2
 * whose adapter inflates the same sheet layout for each page and shows the action button only on
 * the last one. Clicks go through listener objects built from this activity, the intent or the
 * view holder, and a back-press callback is registered whatever the page count.
 */
package flipboard.activities

import androidx.core.content.IntentCompat
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.model.Image
import flipboard.model.UserCommsPage

import unnamed.ActionClickListener2
import unnamed.ClickActionListener
import unnamed.ImageLoader
import unnamed.UiUtils
import unnamed.EduFullScreenCallback
import unnamed.EduCloseClickListener
import unnamed.EduActionClickListener
import unnamed.EduPageListener

public class EduFullScreenActivity : FlipboardActivity() {
    /**
     * The id extra is appended to the screen name; a missing id leaves only the prefix.
     */
    public final override fun getScreenName(): String {
            return "edu_full_screen_" + (intent.getStringExtra("intentExtraKeyEduUserCommId") ?: "")
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A null intent is treated like an empty page list, which finishes the activity below.
        val pages = if (intent != null) getPagesFromIntent(intent) else emptyList()
        when (pages.size) {
            // finish does not stop this method, so the back-press listener below is still
            // registered.
            0 -> finish()
            1 -> {
                setContentView(R.layout.edu_full_screen_sheet)
                // Title and description are rendered from HTML; a null field leaves the view with
                // empty text.
                val page: UserCommsPage? = pages.firstOrNull()
                (findViewById(R.id.edu_full_screen_sheet_title) as TextView).text = (page?.title?.let { Html.fromHtml(it, 0) })
                (findViewById(R.id.edu_full_screen_sheet_description) as TextView).text = (page?.text?.let { Html.fromHtml(it, 0) })
                val button = findViewById(R.id.edu_full_screen_sheet_action_primary) as IconButton
                button.setText(intent.getStringExtra("intentExtraKeyEduFullScreenActionButtonTitle") ?: "")
                button.setOnClickListener(
                    ActionClickListener2(0, this, intent)
                )
                // Dark mode selects the page's dark image; a null or blank medium URL falls back
                // to the first drawable id from the intent.
                val image: Image? = if (UiUtils.isDarkMode(this)) (page?.darkImage) else (page?.image)
                val imageUrl = image?.mediumURL
                val imageView = findViewById(R.id.edu_full_screen_sheet_image) as ImageView
                if (imageUrl != null && !(imageUrl as CharSequence).isBlank()) {
                    val builder = ImageLoader.with(this)
                    builder.url = imageUrl
                    builder.into(imageView)
                } else {
                    val ids = getImageIdsFromIntent(intent)
                    imageView.setImageResource(ids.first())
                }
                val closeButton = findViewById(R.id.edu_full_screen_close_button) as ImageButton
                val showCloseButton =
                    intent.getBooleanExtra("intentExtraKeyEduFullScreenShowCloseButton", false)
                // The close button is in the layout either way; the flag only decides its
                // visibility and listener.
                if (showCloseButton) {
                    closeButton.visibility = View.VISIBLE
                    closeButton.setOnClickListener(
                        ClickActionListener(
                            0,
                            this,
                            intent
                        )
                    )
                } else {
                    closeButton.visibility = View.GONE
                }
            }
            else -> {
                backEnabled = false
                setContentView(R.layout.edu_multipage_container)
                val viewPager = findViewById(R.id.edu_multipage_viewpager) as ViewPager2
                val tabLayout = findViewById(R.id.edu_multipage_tablayout) as TabLayout
                val userCommId = intent.getStringExtra("intentExtraKeyEduUserCommId") ?: ""
                val actionButtonTitle =
                    intent.getStringExtra("intentExtraKeyEduFullScreenActionButtonTitle") ?: ""
                val imageDrawableIds = getImageIdsFromIntent(intent)
                val showCloseButton =
                    intent.getBooleanExtra("intentExtraKeyEduFullScreenShowCloseButton", false)
                // The adapter receives the extra values and a dark-mode flag captured once here,
                // so it never reads the intent itself.
                viewPager.adapter = EduFullScreenActivity.EduPagesAdapter(
                    userCommId,
                    actionButtonTitle,
                    imageDrawableIds,
                    UiUtils.isDarkMode(this),
                    showCloseButton,
                    pages,
                    EduPageListener(this)
                )
                // The mediator adds one tab per adapter item and keeps tab selection in step with
                // the pager; the empty lambda leaves each tab unlabeled.
                TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
            }
        }
        registerOnBackPressedListener(EduFullScreenCallback(this))
    }

    public companion object {
        /**
         * Keeps only the Integer elements of the serialized ArrayList. A missing extra yields the
         * transparent system drawable as the sole id, while a list holding no integers yields an
         * empty list.
         */
        @JvmStatic
        public fun getImageIdsFromIntent(intent: Intent): List<Int> =
            IntentCompat.getSerializableExtra(intent, "intentExtraKeyEduFullScreenImageDrawableId", ArrayList::class.java)
                ?.filterIsInstanceTo(ArrayList<Int>(), Int::class.javaObjectType)
                ?: listOf(android.R.drawable.screen_background_light_transparent)

        /**
         * Pages are filtered the same way: other element types are dropped, and a missing extra
         * gives an empty list, which makes onCreate finish.
         */
        @JvmStatic
        public fun getPagesFromIntent(intent: Intent): List<UserCommsPage> =
            IntentCompat.getSerializableExtra(intent, "intentExtraKeyEduFullScreenPages", ArrayList::class.java)
                ?.filterIsInstanceTo(ArrayList<UserCommsPage>(), UserCommsPage::class.java)
                ?: emptyList()
    }

    /**
     * Binds one UserCommsPage per position into the sheet layout and passes the shared settings to
     * each view holder, so that listeners built from the holder can reach them.
     */
    public class EduPagesAdapter(public final val userCommId: String, public final val actionButtonTitle: String, public final val imageIds: List<Int>, public final val darkMode: Boolean, public final val showCloseButton: Boolean, public final val pages: List<UserCommsPage>, public final val listener: EduPageListener) : RecyclerView.Adapter<EduFullScreenActivity.EduPagesAdapter.PageViewHolder>() {
        public final override fun getItemCount(): Int = pages.size

        public final override fun onBindViewHolder(holder: EduFullScreenActivity.EduPagesAdapter.PageViewHolder, position: Int) {
            // Only the final position shows the action button; for example, with 3 pages, position
            // 2 is last.
            val lastPage = pages.size - 1 == position
            val item = pages[position]
            holder.titleView.text = (item.title?.let { Html.fromHtml(it, 0) })
            holder.descriptionView.text = (item.text?.let { Html.fromHtml(it, 0) })
            val image = if (darkMode) (item.darkImage) else (item.image)
            val imageUrl = image?.mediumURL
            // Only an empty URL falls back here; a blank but non-empty URL is still handed to the
            // loader.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                holder.imageView.let { imageView ->
                    val context = holder.itemView.context
                    val builder = ImageLoader.with(context)
                    builder.url = imageUrl
                    builder.into(imageView)
                }
            } else {
                // Drawable ids pair with pages by position; a position with no id leaves the image
                // view unchanged.
                val imageId: Int? = holder.imageIds.getOrNull(position)
                if (imageId != null) {
                    holder.imageView.setImageResource(imageId)
                }
            }
            if (lastPage) {
                holder.actionButton.let { button ->
                    button.setText(holder.actionButtonTitle)
                    button.setOnClickListener(EduActionClickListener(holder))
                    button.visibility = View.VISIBLE
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the page layout stays
                // the same as on the last page.
                holder.actionButton.visibility = View.INVISIBLE
            }
            if (holder.showCloseButton) {
                holder.closeButton.let { closeButton ->
                    closeButton.setOnClickListener(EduCloseClickListener(holder))
                    closeButton.visibility = View.VISIBLE
                }
            } else {
                holder.closeButton.visibility = View.GONE
            }
        }

        /**
         * Each holder gets the adapter's settings and its listener as the holder's callback.
         */
        public final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EduFullScreenActivity.EduPagesAdapter.PageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.edu_full_screen_sheet, parent, false)
            return EduFullScreenActivity.EduPagesAdapter.PageViewHolder(
                userCommId,
                actionButtonTitle,
                imageIds,
                showCloseButton,
                this.listener,
                view
            )
        }

        /**
         * Holds the sheet's views, looked up once at construction, plus the per-adapter values
         * that the bind step and the Edu click listeners read.
         */
        public class PageViewHolder(public final val userCommId: String, public final val actionButtonTitle: String, public final val imageIds: List<Int>, public final val showCloseButton: Boolean, public final val listener: () -> Unit, view: View) : RecyclerView.ViewHolder(
            view
        ) {
            public final val titleView: TextView

            public final val descriptionView: TextView

            public final val imageView: ImageView

            public final val actionButton: IconButton

            public final val closeButton: ImageButton

            init {
                titleView = view.findViewById(R.id.edu_full_screen_sheet_title) as TextView
                descriptionView = view.findViewById(R.id.edu_full_screen_sheet_description) as TextView
                imageView = view.findViewById(R.id.edu_full_screen_sheet_image) as ImageView
                actionButton = view.findViewById(R.id.edu_full_screen_sheet_action_primary) as IconButton
                closeButton = view.findViewById(R.id.edu_full_screen_close_button) as ImageButton
            }
        }
    }
}
