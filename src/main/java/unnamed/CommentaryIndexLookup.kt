package unnamed

import com.flipboard.data.models.Commentary

// Content type of an item: always none
class CommentaryIndexLookup(val items: List<Commentary>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The element is read only for the bounds check; every item gets a null content type.
        items[index]
        return null
    }
}
