/*
 * Index-to-key function that applies the mapper to the mention at that index.
 */
package unnamed

import com.flipboard.data.models.Mention

class MappedItemFunction(
    val mapper: (Mention) -> Any?,
    val items: List<Mention>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
