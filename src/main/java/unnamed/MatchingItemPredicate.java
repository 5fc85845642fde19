/*
 * A Kotlin predicate that accepts a node path only when its node is not excluded and its parent
 * equals the stored target path.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MatchingItemPredicate implements Function1 {
    public final NodePath target;

    public MatchingItemPredicate(NodePath nodePath) {
        this.target = nodePath;
    }

    @Override
    public final Object invoke(Object value) {
        NodePath nodePath = (NodePath) value;
        return !nodePath.node.isExcluded() && nodePath.getParent().equals(this.target);
    }
}
