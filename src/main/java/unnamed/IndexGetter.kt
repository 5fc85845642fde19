package unnamed

import com.flipboard.data.models.Mention

/**
 * Always returns null as the content type. The list access still throws on an index outside the
 * list.
 */
class IndexGetter(private val mentions: List<Mention>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type is used; the lookup still checks the index against the list
        mentions[index]
        return null
    }
}
