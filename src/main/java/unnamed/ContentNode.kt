/*
 * Modifier element that creates and updates a DragNode from its style, layout, enabled flag,
 * optional shape, click and drag handlers and visibility. create builds a fresh node with the
 * shared DEFAULT_CONFIG. update copies the values onto an existing node and tells it whether
 * style, layout or visibility changed. equals and hashCode compare all seven constructor values,
 * so two elements built from equal inputs are treated as the same.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

class ContentNode constructor(
    val style: TransformCallback,
    val layout: DragAxis,
    val enabled: Boolean,
    val shape: SyncSource?,
    val onClick: suspend CoroutineScope.(PointerOffset) -> Unit,
    val onDrag: suspend CoroutineScope.(Float) -> Unit,
    val visible: Boolean
) : BaseStateFactory() {
    companion object {
        /**
         * One config instance is shared by every node this element creates or updates.
         */
        val DEFAULT_CONFIG = HeaderCharsetFunction(0)
    }

    override fun create(): Modifier.Node = DragNode(
        DEFAULT_CONFIG,
        enabled,
        shape,
        layout
    ).apply {
        currentStyle = style
        currentLayout = layout
        clickHandler = onClick
        dragHandler = onDrag
        isVisible = visible
    }

    override fun update(node: Modifier.Node) {
        node as DragNode
        var changed: Boolean
        // Style is compared with equals, while layout below is compared by identity; an equal but
        // distinct layout instance therefore counts as changed.
        if (node.currentStyle != style) {
            node.currentStyle = style
            changed = true
        } else {
            changed = false
        }
        if (node.currentLayout !== layout) {
            node.currentLayout = layout
            changed = true
        }
        if (node.isVisible != visible) {
            node.isVisible = visible
            changed = true
        }
        // Handlers are replaced on every update without affecting the changed flag.
        node.clickHandler = onClick
        node.dragHandler = onDrag
        // changed is true only if style, layout or visibility differed; enabled and shape are
        // passed on every time.
        node.update(DEFAULT_CONFIG, enabled, shape, layout, changed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other === null) return false
        if (this::class != other::class) return false

        other as ContentNode

        if (style != other.style) return false
        if (layout != other.layout) return false
        if (enabled != other.enabled) return false
        if (shape != other.shape) return false
        if (onClick != other.onClick) return false
        if (onDrag != other.onDrag) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = style.hashCode()
        result = 31 * result + layout.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (shape?.hashCode() ?: 0)
        // fixed false flag, always part of the hash
        result = 31 * result + false.hashCode()
        result = 31 * result + onClick.hashCode()
        result = 31 * result + onDrag.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }
}
