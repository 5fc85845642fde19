/*
 * Each time it runs, calls refreshPageLimit with the stored paginator.
 */
package unnamed

import flipboard.gui.section.SectionPaginator

/** Builds the pages the paginator still owes from its waiting items. */
class PaginatorTask(private val paginator: SectionPaginator) : Runnable {
    override fun run() {
        SectionPaginator.refreshPageLimit(paginator)
    }
}
