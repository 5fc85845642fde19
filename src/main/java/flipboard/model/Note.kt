/*
 * Holds note text and its section links, both null until set.
 */
package flipboard.model

import unnamed.BaseModel

class Note : BaseModel() {

    var text: String? = null
    var sectionLinks: List<FeedSectionLink>? = null

}
