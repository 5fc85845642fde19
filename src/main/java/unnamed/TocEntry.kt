/*
 * Table-of-contents rows, each tagged with an integer kind: 0 loading, 1 magazine, 2 section;
 * TocEntryBase takes any kind.
 */
package unnamed

import flipboard.model.Magazine
import flipboard.model.TocSection

abstract class TocEntry(val kind: Int) {
    class TocSectionEntry(val section: TocSection) : TocEntry(2)

    class TocEntryBase(kind: Int) : TocEntry(kind)

    class TocEntryLoading(val label: String?) : TocEntry(0)

    class MagazineEntry(val magazine: Magazine) : TocEntry(1)
}
