package unnamed

import com.flipboard.data.models.Commentary

// Content type of an item: always none
class CommentaryIndexAccessor(val comments: List<Commentary>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Reading the item still throws IndexOutOfBoundsException for a bad index; the result is
        // null.
        comments[index]
        return null
    }
}
