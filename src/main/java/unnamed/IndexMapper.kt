/*
 * Turns a list index into the key computed from the mention at that index.
 */
package unnamed

import com.flipboard.data.models.Mention

class IndexMapper(private val key: (Mention) -> Any, private val mentions: List<Mention>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(mentions[index])
    }
}
