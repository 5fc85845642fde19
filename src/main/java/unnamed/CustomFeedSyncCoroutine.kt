/*
 * Runs as a two-argument suspend block. invoke builds a new instance through create and runs
 * invokeSuspend once. That call reads the current user's sections, turns each usable one into a
 * CustomFeedSource and stores the whole list in the view model's sourcesList. The body has no
 * suspension point, so a single invokeSuspend call does all the work and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.core.text.HtmlCompat
import flipboard.service.FlipboardManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the user's non-magazine sections as source items of the custom feed.
 */
@DebugMetadata(c = "com.flipboard.customFeed.CustomFeedViewModel$1", f = "CustomFeedViewModel.kt", l = [], m = "invokeSuspend", v = 2)
class CustomFeedSyncCoroutine(
    @JvmField val viewModel: CustomFeedViewModel,
    completion: Continuation<in CustomFeedSyncCoroutine>?
) : SuspendLambda(2, @Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>?)), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CustomFeedSyncCoroutine(viewModel, completion as Continuation<in CustomFeedSyncCoroutine>) as Continuation<Unit>

    /**
     * The scope is only cast. Each call works on a new instance, and the captured viewModel is the
     * only state it carries over.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(scope as CoroutineScope, continuation as Continuation<*>) as CustomFeedSyncCoroutine)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in as the resume result is rethrown before any work starts.
        result.getOrThrow()
        val viewModel = this.viewModel
        val sourcesState = viewModel.sourcesList
        val sources = FlipboardManager.instance.currentUser.sections
                .filterNot { it.isMagazine() }
                .mapNotNull { section ->
                    val tocSection = section.tocSection
                    val feedRemoteId = tocSection.remoteid
                    // The title is HTML-decoded to plain text. A section with a null title is
                    // dropped from the list.
                    val title = section.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
                            ?: return@mapNotNull null

                    // The image is taken from the cover item first, then the topic image, then the
                    // TOC section's own image URL.
                    val imageUrl = section.coverItem?.availableImage?.largestAvailableUrl
                            ?: section.meta.topicImage?.largestAvailableUrl
                            ?: tocSection.imageUrl

                    // A section whose feed type maps to SourceListType.Unknown is dropped, so the
                    // list holds only recognised list types.
                    val sourcesListType = SourceListType.fromFeedType(tocSection.feedType,
                            tocSection.remoteid).takeUnless { it == SourceListType.Unknown }
                            ?: return@mapNotNull null

                    CustomFeedSource(feedRemoteId, title, imageUrl, sourcesListType)
                }
        // The list replaces the previous value in one assignment instead of being built up in
        // place.
        sourcesState.value = sources
        return Unit
    }
}
