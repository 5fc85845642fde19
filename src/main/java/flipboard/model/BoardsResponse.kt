/*
 * Wraps a list of TocSection results, empty when none is given.
 */
package flipboard.model

import unnamed.BaseModel

class BoardsResponse constructor(
    val results: List<TocSection> = emptyList()
) : BaseModel()
