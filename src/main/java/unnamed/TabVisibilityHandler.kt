package unnamed

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class TabVisibilityHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Number, Any?> {

    /**
     * Shows the indicator dot of the tab at index 3 only while the count is above zero.
     */
    override fun invoke(count: Number) {
        // toInt truncates, so counts below 1, including 0.5 and negative values, hide the dot.
        val dotVisible = count.toInt() > 0
        // The receiver must be a BottomNavController. If no tab exists at that index, nothing
        // happens.
        val tab = (receiver as BottomNavController).tabsByIndex.get(3)
        if (tab != null) {
            val itemView = tab.item
            itemView.dot.visibility = if (dotVisible) View.VISIBLE else View.GONE
        }
    }
}
