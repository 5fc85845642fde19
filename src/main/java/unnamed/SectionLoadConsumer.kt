/*
 * Handles a boards response for the mute-section-links sheet. It turns off the sheet's busy state,
 * stores the first result's board id and version in the Ref holders, and then calls
 * muteSectionLinks with the sheet, the item, the three sets and both warning states. Because the
 * id and version live in Ref holders, any other holder of those refs sees the new values after
 * accept.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.content.Context
import flipboard.model.BoardsResponse
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.Section
import flipboard.gui.section.muteSectionLinks
import kotlin.jvm.internal.Ref

class SectionLoadConsumer<T : Any>(
    private val progress: ActionSheetBuilder,
    private val sectionIdHolder: Ref.ObjectRef<String?>,
    private val section: Section,
    private val versionHolder: Ref.IntRef,
    private val sectionLinks: List<FeedSectionLink>,
    private val context: Context,
    private val feedItem: FeedItem,
    private val firstSet: LinkedHashSet<Any>,
    private val secondSet: LinkedHashSet<Any>,
    private val thirdSet: LinkedHashSet<Any>,
    private val callbackA: ToxicWarningState,
    private val callbackB: ToxicWarningState
) : Consumer<T> {
    override fun accept(value: T) {
        val boardsResponse = value as BoardsResponse
        progress.setBusy(false)
        val section1 = boardsResponse.results.firstOrNull()
        sectionIdHolder.element = section1?.boardId
        // With no results the id becomes null and the version 0, so the check below disables the
        // checkboxes.
        versionHolder.element = section1?.version ?: 0
        // For example, a result with an id and version 3 gives true, while the same id with
        // version -1 gives false.
        val enableCheckBoxes =
            versionHolder.element != -1 && sectionIdHolder.element != null
        muteSectionLinks(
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
