/*
 * Binds a StatusRow into a feed cell that shows a header, attribution, optional extras, a number
 * and HTML-derived status text. It adds an embedded card when the row has an embedded item, and
 * that card shows the original item's attribution, text, title, publisher, image and avatar. Views
 * and presenters are created once, at construction, and reused on every bind. The click listeners
 * set in init read statusItem only when tapped, so bind must run before any click; bind assigns
 * statusItem as its first step. Views whose ids may be missing from the layout are nullable and
 * are skipped when absent.
 */
package unnamed

import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.service.Section

class StatusItemViewHolder(
    private val actions: PackageItemViewModel,
    view: View,
    section: Section,
    hideOptional: Boolean,
) : RowViewHolder(view) {
    private val attributionContainer: View =
        view.findViewById(R.id.package_item_status_attribution_container)
    private val textContainer: View =
        view.findViewById(R.id.package_item_status_text_container)
    private val numberView: TextView =
        view.findViewById(R.id.package_item_status_number)
    private val textView: TextView =
        view.findViewById(R.id.package_item_status_text)
    private val embeddedContainer: View =
        view.findViewById(R.id.package_item_status_embedded_container)
    /**
     * Nullable because a layout without this id yields null, and bind then skips these views.
     */
    private val embeddedAttributionContainer: View? =
        view.findViewById(R.id.package_item_status_embedded_attribution_container)
    private val embeddedTextView: TextView? =
        view.findViewById(R.id.package_item_status_embedded_text)
    private val embeddedTitleView: TextView =
        view.findViewById(R.id.package_item_status_embedded_title)
    private val embeddedAvatarView: FLMediaView? =
        view.findViewById(R.id.package_item_status_embedded_avatar)
    private val embeddedPublisherNameView: TextView =
        view.findViewById(R.id.package_item_status_embedded_publisher_name)
    private val embeddedImageView: FLMediaView =
        view.findViewById(R.id.package_item_status_embedded_image)
    /**
     * Falls back to the image view itself when the layout has no separate image container, so
     * showing or hiding the image always has a target.
     */
    private val embeddedImageContainer: View =
        view.findViewById<View>(R.id.package_item_status_embedded_image_container) ?: embeddedImageView

    private val headerPresenter =
        HeaderPresenter(view, actions, true, false)
    private val attributionPresenter =
        AttributionBinder(actions, attributionContainer, section, false, false)
    /**
     * Null when hideOptional is set, which turns the optional bind into a no-op.
     */
    private val optionalPresenter = if (hideOptional) null else OptionalPresenter(view, actions)
    /**
     * Exists only when the layout has the embedded attribution container.
     */
    private val embeddedAttributionPresenter =
        embeddedAttributionContainer?.let {
            AttributionBinder(actions, it, section, false, false)
        }

    lateinit var statusItem: StatusRow

    init {
        // A tap on the whole cell opens the row's own item, using the statusItem from the latest
        // bind.
        view.setOnClickListener { actions.openSection(statusItem.item, it, actions.referrer) }
        // A tap on the embedded card opens the embedded item; if the current row has none, the tap
        // does nothing.
        embeddedContainer.setOnClickListener { v -> statusItem.embedded?.let { actions.openSection(it, v, actions.referrer) } }
    }

    override fun bind(row: FeedRow, section: Section) {
        // Any FeedRow that is not a StatusRow makes this cast throw a ClassCastException.
        statusItem = row as StatusRow

        headerPresenter.bind(row)
        val item = statusItem.item.data.item
        // True only when an embedded item exists and its type is outside ImageFitTypes.fitTypes.
        val isFlipComment = statusItem.embedded.let { it != null && it.type !in ImageFitTypes.fitTypes }
        attributionPresenter.bind(item, isFlipComment)
        optionalPresenter?.bind(statusItem.embedded)
        numberView.setTextOrHide(row.number?.toString())

        val context = itemView.context
        // Local helper: text that as a whole matches the web URL pattern yields null, so a status
        // that is only a link shows no text. Text with a link inside other words is converted by
        // HtmlUtil and trimmed.
        fun String.parseText(): CharSequence? = this
            .takeIf {
                Patterns.WEB_URL.matcher(it).matches().not()
            }
            ?.let {
                HtmlUtil.toDisplayText(it).trim()
            }
        textView.text = statusItem.item.text.parseText()
        // Hides the container for null, empty or whitespace-only text.
        textContainer.isVisible = !textView.text.isNullOrBlank()

        val flipToggleContext = statusItem.embedded

        // bind can run again on the same views, so each path sets maxLines and the card's
        // visibility itself. Without an embedded item the text gets 10 lines; with one it gets 5,
        // set at the end.
        if (flipToggleContext == null) {
            // No embedded item
            embeddedContainer.isVisible = false
            textView.maxLines = 10
            return
        }

        // Embedded item
        val embeddedModel = flipToggleContext
        val embeddedContent = embeddedModel.data

        embeddedContainer.isVisible = true

        // The embedded card reads its data from what findOriginal returns for the embedded item's
        // primary item, not from the embedded model itself.
        val embeddedSourceFeedItem = embeddedContent.item.primaryItem.findOriginal()

        // True when that original shares the row item's remoteServiceItemID; in that case its
        // plain text is not set.
        val embeddedIsSource = item.remoteServiceItemID == embeddedSourceFeedItem.remoteServiceItemID
        // Passed as the embedded attribution flag. It is true for the source item itself, or for
        // an embedded status whose type is outside the fit types.
        val isFlipToggledFromFlip =
            embeddedIsSource || (embeddedContent.item.isStatus && embeddedModel.type !in ImageFitTypes.fitTypes)

        embeddedAttributionPresenter?.bind(embeddedSourceFeedItem, isFlipToggledFromFlip)
        embeddedTextView?.let {
            it.setTextOrHide(if (embeddedIsSource) null else embeddedSourceFeedItem.plainText)
        }
        // Embedded StatusItem models get null for both title and publisher name.
        embeddedTitleView.setTextOrHide(if (embeddedModel is StatusItem<*>) null else embeddedSourceFeedItem.title)
        // With YouTube attribution, the publisher line is the on_service string built from the
        // source domain (or empty) and the youtube string, then trimmed; otherwise it is the
        // source domain, which may be null.
        embeddedPublisherNameView.setTextOrHide(when (embeddedModel) {
                is StatusItem<*> -> null
                else -> if (embeddedSourceFeedItem.isAttributionYouTube) context.getString(
                    R.string.on_service,
                    embeddedContent.sourceDomain ?: "",
                    context.getString(R.string.youtube),
                ).trim() else embeddedContent.sourceDomain
            })

        // With no available image, the whole image container is hidden, not just the image view.
        if (embeddedSourceFeedItem.availableImage == null) {
            embeddedImageContainer.isVisible = false
        } else {
            embeddedImageContainer.isVisible = true

            // Fit types set FIT_CENTER on both the view and the request, while other types set
            // CENTER_INSIDE on the view only. Both paths use the dark gray placeholder.
            if (embeddedModel.type in ImageFitTypes.fitTypes) {
                val fitCenter = ImageView.ScaleType.FIT_CENTER
                embeddedImageView.setScaleType(fitCenter)

                val request = ImageLoader.with(context)
                request.placeholderResId = R.color.gray_dark
                request.load(embeddedSourceFeedItem.availableImage)
                request.scaleType = fitCenter
                request.into(embeddedImageView)
            } else {
                embeddedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)

                val request = ImageLoader.with(context)
                request.placeholderResId = R.color.gray_dark
                request.load(embeddedSourceFeedItem.availableImage)
                request.into(embeddedImageView)
            }
        }

        // The avatar view is optional in the layout; when it is present, it is hidden if there is
        // no author image and otherwise loaded.
        embeddedAvatarView?.let { avatarView ->
            val avatar = embeddedSourceFeedItem.authorImage

            if (avatar == null) {
                avatarView.isVisible = false
            } else {
                avatarView.isVisible = true

                val request = ImageLoader.with(context)
                // Avatars are cropped to a circle.
                request.circleCrop()
                request.placeholderResId = R.drawable.avatar_default
                request.load(avatar)
                request.into(avatarView)
            }
        }

        // Reached only when an embedded item exists.
        textView.maxLines = 5
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
