/*
 * Creates RectTrackingNodeImpl nodes and remembers the most recently attached one in node. When P1
 * runs with rectProvider set, the node adds an entry for its layout node key to the rect manager,
 * appending it to any chain already held for that key, and keeps the entry as rectHandle. Q1
 * clears node only if it still points to this impl and releases the handle.
 */
package unnamed

class RectTrackingNode : sj8<RectTrackingNode.RectTrackingNodeImpl>() {

    var node: RectTrackingNodeImpl? = null

    var rectProvider: i22? = null

    override fun d(node: RectTrackingNodeImpl) {
        // nothing for now, but need to override this method.
    }

    override fun a(): RectTrackingNodeImpl = RectTrackingNodeImpl()

    /**
     * Every instance shares one hash while equality is identity, which still keeps equals and
     * hashCode consistent.
     */
    override fun hashCode(): Int {
        return 234
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    inner class RectTrackingNodeImpl : lj8.c() {
        var rectHandle: ugc.a? = null

        override fun P1() {
            node = this

            if (rectProvider != null) registerRect()
        }

        override fun Q1() {
            // A newer impl may already have replaced node, and it must not be cleared here.
            if (node === this) {
                node = null
            }

            // Calling b on the handle and then nulling it means a second Q1 does nothing more.
            rectHandle?.b()
            rectHandle = null
        }

        fun registerRect() {
            val lambdaBody = qo0(this, this@RectTrackingNode)

            val layoutNode = in3.f(this)
            val layoutNodeKey = layoutNode.b_3

            val nodeCoordinator = ma7.a(layoutNode)
            val rectManager = nodeCoordinator.getRectManager()

            val trackedRectsHead: ugc = rectManager.b

            val element = trackedRectsHead.a(layoutNodeKey, this, lambdaBody)

            // Append to the end of the chain already registered for this key
            trackedRectsHead.a.b(layoutNodeKey)?.let {
                // Walks the d links to the last element, e.g. with chain A then B the new element
                // is linked after B.
                var current: ugc.a? = it
                while (current?.d != null) {
                    current = current.d
                }
                current!!.d = element
            } ?: run {
                trackedRectsHead.a.h(layoutNodeKey, element)
            }

            if (in3.f(a_4).h) {
                rectManager.a.c(layoutNodeKey, true)
            }

            rectManager.d = true
            rectManager.i()

            // The handle is kept so that Q1 can release exactly this element.
            rectHandle = element
        }
    }
}
