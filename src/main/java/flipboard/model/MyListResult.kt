/*
 * Holds feed sections; items starts as an empty list, not null.
 */
package flipboard.model

import unnamed.BaseModel

class MyListResult : BaseModel() {
    var items: List<FeedSection> = emptyList()
}
