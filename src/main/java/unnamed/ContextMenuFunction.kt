/*
 * Turns a pointer event into a context menu request. It reads a context menu provider from the
 * receiver area's modifier locals and, if one is found, launches a coroutine in the area's scope
 * that shows the menu at the event's packed position.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

internal class ContextMenuFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val position = (p1 as PointerEventData).packedValue
        val area = receiver as ContextMenuArea
        val modifier =
            ModifierLocalsKt.readModifierLocal(area, ContextMenuLocals.provider)
        val provider = modifier as ContextMenuProvider?
        if (provider == null) {
            return
        }

        val contextMenuPosition = unnamed.AnchorPosition(position)
        area.scope.launch {
            showContextMenu(
                area,
                position,
                provider,
                contextMenuPosition
            )
        }
    }
}
