/*
 * Holds one TocSection in a read-only property.
 */
package unnamed

import flipboard.model.TocSection

class TocSectionHolder(val section: TocSection)
