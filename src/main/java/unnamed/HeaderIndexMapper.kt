/*
 * Callable reference bound to a SectionFeedPage. Invoking it maps each adapter row index to that
 * row's placed ad, sorted by index.
 */
package unnamed

import flipboard.service.PaginatorAdManager
import java.util.TreeMap
import kotlin.jvm.internal.FunctionReferenceImpl

class HeaderIndexMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any {
        with((receiver as SectionFeedPage).adapter) {
            // Rows that aren't article models, or that have no ad, are skipped and leave gaps in
            // the indexes.
            return items.toList().foldIndexed(TreeMap<Int, PaginatorAdManager.PlacedAd>()) { index, acc, row ->
                (row as? ArticleItemModel)?.adHolder?.let { acc[index] = it }
                acc
            }
        }
    }
}
