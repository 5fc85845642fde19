/*
 * Applies the given mapper to the commentary at an index and returns its result.
 */
package unnamed

import com.flipboard.data.models.Commentary

class MappedItemInvoker(
    val mapper: (Commentary) -> Any?,
    val items: List<Commentary>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val value = items[index]
        return mapper.invoke(value)
    }
}
