/*
 * Creates BoxChildData nodes with the given alignment and later writes that alignment back onto an
 * existing node; the inspector callback plays no part in create, update, equality or hashing.
 */
package unnamed

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ElementNodeFactory(
    val source: Alignment,
    val callback: InspectorInfo.() -> Unit,
) : BaseStateFactory<BoxChildData>() {
    override fun create(): BoxChildData {
        return BoxChildData(source, false)
    }

    override fun update(node: BoxChildData) {
        node.alignment = source
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? ElementNodeFactory ?: return false
        // Only the alignment is compared, which matches hashCode.
        return source == element.source
    }
}
