/*
 * Constructs a new LayoutNode from each spec it receives.
 */
package unnamed

class LayoutNodeFactory : LayoutNodeProvider {
    override fun invoke(spec: LayoutSpec): LayoutNode {
        return LayoutNode(spec)
    }
}
