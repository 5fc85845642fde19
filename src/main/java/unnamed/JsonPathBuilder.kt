/*
 * Renders the current position in serialized data as a path starting with $. Each level up to
 * depth holds a descriptor, key or PathPlaceholder in path and an index in indices, where -1 means
 * unset.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.Arrays
import kotlinx.serialization.descriptors.StructureKind

class JsonPathBuilder {
    lateinit var path: Array<Any?>
    lateinit var indices: IntArray
    @JvmField
    var depth = 0

    object PathPlaceholder

    /**
     * Resizes both arrays to twice depth. path keeps its entries, padded with null. indices starts
     * all -1 before ArrayUtils copies the old values in.
     */
    fun growArrays() {
        val i = depth * 2
        val nPath: Array<Any?> = Arrays.copyOf(this.path, i)
        path = nPath
        val nIndices = IntArray(i)
        for (incr in 0 until i) {
            nIndices[incr] = -1
        }
        ArrayUtils.copyIntsFrom(0, 0, 14, indices, nIndices)
        indices = nIndices
    }

    override fun toString(): String {
        return buildPath()
    }

    /**
     * Walks levels 0 through depth inclusive. For example, a class descriptor at index 1 named
     * items, followed by a list descriptor at index 2, gives $.items[2]; a key k adds ['k'], and
     * placeholders add nothing.
     */
    fun buildPath(): String {
        val sb = StringBuilder("$")
        val limit = depth + 1
        for (i in 0 until limit) {
            val element: Any? = path[i]
            if (element is SerialDescriptor) {
                if (element.kind == StructureKind.LIST) {
                    if (indices[i] != -1) {
                        sb.append('[')
                        sb.append(indices[i])
                        sb.append(']')
                    }
                } else {
                    val idx = indices[i]
                    if (idx >= 0) {
                        sb.append('.')
                        sb.append(element.getElementName(idx))
                    }
                }
            } else if (element !== PathPlaceholder) {
                sb.append("['")
                sb.append(element)
                sb.append("']")
            }
        }
        return sb.toString()
    }
}
