package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.content.Context
import flipboard.model.BoardsResponse
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.Section
import flipboard.gui.section.SectionItemMenus

class SectionLoadConsumer<T>(
    private val progress: ActionSheetBuilder,
    private val sectionIdHolder: LoadState<String?>,
    private val section: Section,
    private val versionHolder: SectionOptions,
    private val sectionLinks: List<FeedSectionLink>,
    private val context: Context,
    private val feedItem: FeedItem,
    private val firstSet: LinkedHashSet<Any>,
    private val secondSet: LinkedHashSet<Any>,
    private val thirdSet: LinkedHashSet<Any>,
    private val callbackA: TransitionState,
    private val callbackB: TransitionState
) : Consumer<T> {
    override fun accept(value: T) {
        // The value must be a BoardsResponse; any other type throws ClassCastException.
        val boardsResponse = value as BoardsResponse
        progress.setBusy(false)
        val section1 = boardsResponse.results.firstOrNull()
        sectionIdHolder.value = section.id
        // With no results the version falls back to 0, which still counts as known.
        versionHolder.value = section1?.version ?: 0
        val enableCheckBoxes =
            versionHolder.value != -1 && sectionIdHolder.value != null
        SectionItemMenus.muteSectionLinks(
            sectionLinks,
            context,
            progress,
            feedItem,
            firstSet,
            secondSet,
            thirdSet,
            callbackA,
            callbackB,
            enableCheckBoxes
        )
    }
}
