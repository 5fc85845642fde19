/*
 * An immutable description of a vector group, made of a pivot origin, translation, scale,
 * rotation, a clip path and child nodes. The defaults give an identity transform with no clip.
 * Equality and hashing go by value over all ten fields, and iterating the group walks its children
 * in list order.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorNode

class NodeGroup(
    val label: String = "",
    val originX: Float = 0.0f,
    val originY: Float = 0.0f,
    val translationX: Float = 0.0f,
    val translationY: Float = 0.0f,
    val scaleX: Float = 1.0f,
    val scaleY: Float = 1.0f,
    val rotation: Float = 0.0f,
    val clipPathData: List<PathNode> = emptyList(),
    val children: List<VectorNode> = emptyList(),
) : Iterable<VectorNode> {

    /**
     * Floats compare with == and the lists compare element by element, so two groups built
     * separately with the same content are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeGroup) return false
        return label == other.label &&
                originX == other.originX &&
                originY == other.originY &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                rotation == other.rotation &&
                clipPathData == other.clipPathData &&
                children == other.children
    }

    /**
     * Each step multiplies the running hash by 31 before adding the next field, so the result
     * depends on field order. It must stay in step with the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + originX.hashCode()
        result = 31 * result + originY.hashCode()
        result = 31 * result + translationX.hashCode()
        result = 31 * result + translationY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    // Read-only view over the children; remove() is not supported.
    override fun iterator(): Iterator<VectorNode> {
        // Each call returns a new iterator, so nested or repeated loops over one group each start
        // from the first child.
        return object : Iterator<VectorNode> {
            val childIterator = children.iterator()

            override fun hasNext(): Boolean = childIterator.hasNext()

            override fun next(): VectorNode = childIterator.next()
        }
    }
}
