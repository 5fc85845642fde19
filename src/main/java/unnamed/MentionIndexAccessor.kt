package unnamed

import com.flipboard.data.models.Mention

// Content type of an item: always none
class MentionIndexAccessor(val mentions: List<Mention>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The element is read only for the bounds check; the content type is null.
        mentions[index]
        return null
    }
}
