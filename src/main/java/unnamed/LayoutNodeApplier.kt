/*
 * Applies tree edits to a ComposeNodeFactory hierarchy by keeping a cursor (current) and a stack
 * of ancestors. down pushes the cursor and moves into a child, up pops back, and move, remove,
 * insertTopDown and reuse act on whatever node is current. Every down therefore needs a matching
 * up.
 */
package unnamed

import java.util.ArrayList

class LayoutNodeApplier(root: ComposeNodeFactory) : NodeApplier {

    val root: ComposeNodeFactory

    /**
     * Starts at root, and clear puts it back there. It is cast to ComposeNodeFactory on each edit.
     */
    override var current: Any? = root

    val stack = ArrayList<Any?>()

    init {
        this.root = root
    }

    /**
     * Empties the ancestor stack and removes all of root's children, leaving the cursor at root.
     */
    override fun clear() {
        stack.clear()
        current = root
        root.removeAll()
    }

    override fun down(node: Any?) {
        stack.add(current)
        this.current = node
    }

    override fun move(from: Int, to: Int, count: Int) {
        (current as ComposeNodeFactory).move(from, to, count)
    }

    override fun remove(index: Int, count: Int) {
        (current as ComposeNodeFactory).remove(index, count)
    }

    /**
     * Left empty: children are attached through insertTopDown only.
     */
    override fun insertBottomUp(index: Int, instance: Any?) {
        // Nodes are inserted top-down instead.
    }

    override fun insertTopDown(index: Int, instance: Any?) {
        // Insert the node into its final place
        (current as ComposeNodeFactory).insertAt(index, instance as ComposeNodeFactory?)
    }

    override fun up() {
        // Calling up with an empty stack makes removeAt(-1) throw, so it must follow a down.
        current = stack.removeAt(stack.lastIndex)
    }

    override fun reuse() {
        (current as ComposeNodeFactory).onReuse()
    }

    override fun endChanges() {
        root.viewConfiguration?.dispatchEnd()
    }
}
