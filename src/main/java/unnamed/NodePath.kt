/*
 * Wraps a PathData node as a path whose parent is worked out lazily from the node and kept in a
 * transient field, so Java serialization skips it and it is rebuilt when first read. Equality
 * compares the wrapped nodes, while the hash comes from the node's value. resolve hands the
 * current path to the child as its cached parent, so walking back up needs no recomputation.
 * Factory.create builds a path from a child name placed under EMPTY's node.
 */
package unnamed

import java.util.Objects

class NodePath {
    @JvmField
    val node: PathData

    @Transient
    @JvmField
    var cachedParent: NodePath? = null

    constructor(node: PathData) {
        this.node = node
    }

    constructor(node: PathData, cachedParent: NodePath?) {
        this.node = node
        this.cachedParent = cachedParent
    }

    constructor(pathString: String) {
        this.node = PathData(this, pathString)
    }

    fun resolve(child: NameWrapper): NodePath {
        return NodePath(node.resolve(child), this)
    }

    val parent: NodePath?
        get() {
            val parent = this.cachedParent
            if (parent != null) {
                return parent
            }
            // A root node has no parent, so an error is logged and null returned; nothing is
            // cached, so every call on the root logs again.
            if (!node.isRoot) {
                this.cachedParent = NodePath(node.parentPath())

                return this.cachedParent
            } else {
                Logger.main.error(
                    "root"
                )
                return null
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NodePath) {
            return false
        }

        return node == other.node
    }

    override fun hashCode(): Int {
        return this.node.value.hashCode()
    }

    override fun toString(): String {
        return node.toString()
    }

    object Factory {
        @JvmStatic
        fun create(child: NameWrapper): NodePath {
            return NodePath(PathData(Objects.requireNonNull(child.owner()), EMPTY.node, child))
        }
    }

    companion object {
        @JvmField
        val EMPTY: NodePath = NodePath("")
    }
}
