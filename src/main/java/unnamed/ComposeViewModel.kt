/*
 * Runs the steps of composing a flip. A magazine is picked, content comes from a typed link, an
 * uploaded image or an existing item, and then a caption is added. Each step moves the state flow,
 * and the chosen content ends up in contentStatus as Loaded. flip reads that status together with
 * the selected magazine and the original item id, and hands everything to submitFlipCoroutine on
 * the IO dispatcher. Image uploads reserve a URL before sending the bytes, all off the main
 * thread.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.flipboard.data.models.MentionLink
import flipboard.model.FeedItem
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** What the flip will carry besides its caption: nothing yet, a link or image being read, or one ready. */
sealed class ContentStatus {
    object Empty : ContentStatus()
    object Loading : ContentStatus()
    class Loaded(val link: String, val title: String?, val imageUrl: String?) : ContentStatus()
    object Error : ContentStatus()
}

/**
 * Holds one flip in the making: the magazine it goes into, the item or link it carries, and the
 * step of the flow; [flip] sends it with shareWithComment.
 */
class ComposeViewModel : ViewModel() {
    enum class State { SelectMagazines, SelectContent, AddCaption, SelectUrl }

    val state = MutableStateFlow(State.SelectMagazines)
    val isSubmitting = MutableStateFlow(false)
    val hasContent = MutableStateFlow(false)
    val isNewComposeItem = MutableStateFlow(false)
    val magazineSelectionSkipped = MutableStateFlow(false)
    val contentStatus = MutableStateFlow<ContentStatus>(ContentStatus.Empty)
    val showProgress = mutableStateOf(false)

    var section: Section? = null
    var feedItem: FeedItem? = null
    var navFrom: String = "other_app"
    var isPromoted = false
    var referUrl: String? = null
    var targetServiceId: String = "flipboard"
    var cameraImageUri: Uri? = null
    var selectedMagazine: Magazine? = null
    var selectedSection: Section? = null
    private var originalId: String? = null

    /**
     * Looked up from the application component on every access rather than held.
     */
    val socialApi: FlapCoroutineApi
        get() = (FlipboardManager.instance.appContext as BaseFlipboardApplication).component.apiService()

    fun launchLoad() {
        FlipboardManager.instance.currentUser.refreshMagazines()
    }

    fun userName(): String = FlipboardManager.instance.currentUser.flipboardAccount?.getName() ?: ""

    fun serviceAvatarUrl(service: String): String? = FlipboardManager.instance.currentUser.getAccount(service)?.getIcon()

    fun onMagazineSelected(magazine: com.flipboard.data.models.Magazine) {
        selectedMagazine = FlipboardManager.instance.currentUser.findMagazineByRemoteId(magazine.remoteid)
        selectedSection = FlipboardManager.instance.currentUser.findSection(magazine.remoteid)
        // When content is already present, the flow goes straight to the caption; otherwise it
        // asks for content next.
        state.value = if (hasContent.value) State.AddCaption else State.SelectContent
    }

    fun onAddFromLinkClicked() {
        state.value = State.SelectUrl
    }

    /** A link that is not a web URL is refused and shown as an error; a good one becomes the content. */
    fun onWebsiteSelectionComplete(url: String) {
        val link = url.trim()
        // Surrounding spaces are trimmed before the check, and after either outcome the flow
        // returns to content selection, where an Error status can be shown.
        contentStatus.value = if (!Patterns.WEB_URL.matcher(link).matches()) {
            ContentStatus.Error
        } else {
            ContentStatus.Loaded(if (link.startsWith("http://") || link.startsWith("https://")) link else "https://$link", null, null)
        }
        state.value = State.SelectContent
    }

    fun clearStatus() {
        contentStatus.value = ContentStatus.Empty
    }

    fun fetchConvertedArticleOrExistingArticle(
        preferExistingArticle: Boolean,
        itemLink: String,
        itemType: String?,
        originalId: String?,
        text: String?,
        flipAttributionName: String?,
        flipAttributionCaption: String?,
        flipAttributionImage: String?,
        originalTimestamp: Long,
        imageUrl: String?,
        titleText: String?,
    ) {
        // This is the id that flip turns into a reply target. With preferExistingArticle it is the
        // given original id, falling back to the feed item's id when that is null; otherwise it is
        // always the feed item's id.
        this.originalId = if (preferExistingArticle) originalId ?: feedItem?.id else feedItem?.id
        // The title falls back to the text when no title text is given.
        contentStatus.value = ContentStatus.Loaded(itemLink, titleText ?: text, imageUrl)
    }

    /** Uploads the picked image to a reserved short URL; the uploaded image's URL becomes the content. */
    fun addImage(camera: Boolean, context: Context, uri: Uri, onError: () -> Unit) {
        // Content is marked present and loading before the upload starts, so the screen shows
        // progress at once.
        hasContent.value = true
        contentStatus.value = ContentStatus.Loading
        viewModelScope.launch {
            val uploaded = withContext(Dispatchers.IO) {
                // Any step that yields nothing (a stream that cannot be opened, a failed
                // reservation or a failed upload) makes the whole block return null.
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                // Decoding with inJustDecodeBounds reads only the width and height, without
                // allocating a bitmap; the upload call needs both.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                val reserved = socialApi.reserveUrl().resultOrNull()?.result ?: return@withContext null
                // The content resolver's MIME type is used when it is known, and image/jpeg
                // otherwise.
                val body = bytes.toRequestBody((context.contentResolver.getType(uri) ?: "image/jpeg").toMediaTypeOrNull())
                socialApi.uploadImage(bounds.outWidth, bounds.outHeight, reserved, body).resultOrNull()?.result
            }
            // On failure the status goes back to Empty, and onError runs on the main thread after
            // the IO work has finished.
            if (uploaded == null) {
                contentStatus.value = ContentStatus.Empty
                onError()
            } else {
                // The uploaded URL serves as both the link and the image URL.
                contentStatus.value = ContentStatus.Loaded(uploaded, null, uploaded)
            }
        }
    }

    /**
     * Flips the content into the selected magazine with [content] as the caption; [onResult] gets
     * the magazine title, or the failure.
     */
    fun flip(hasContent: Boolean, content: TextFieldValue, onResult: (String?, Throwable?) -> Unit) {
        val magazine = selectedMagazine?.let(MagazineConverter::toMagazine)
        // Only a Loaded status supplies a link; Empty, Loading and Error give none.
        val link = (contentStatus.value as? ContentStatus.Loaded)?.link
        // An original item id takes precedence and makes a Reply target; without one, the link, or
        // an empty string when none has loaded, becomes an Edit target.
        val target = originalId?.let { ComposeState.Reply(it) } ?: ComposeState.Edit(link ?: "")
        isSubmitting.value = true
        // The caption goes in with no mention links, since that is LoadState2's default.
        viewModelScope.launch(Dispatchers.IO) {
            submitFlipCoroutine(LoadState2(content.text), this@ComposeViewModel, target, magazine, onResult)
        }
    }
}

/** What a flip points at: an existing item by its id, or a link. */
sealed class ComposeState {
    class Reply(val replyId: String) : ComposeState()
    class Edit(val editId: String) : ComposeState()
}

/** A flip's caption and the mentions linked in it. */
class LoadState2(val text: String, private val mentions: List<MentionLink> = emptyList()) {
    /**
     * Returns the list given at construction, which is empty by default.
     */
    fun mentionList(): List<MentionLink> = mentions
}
