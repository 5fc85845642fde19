/*
 * Shares the single dirty-marking and remeasure action instances, and reads a lookahead flag for a
 * node.
 */
package unnamed

@JvmField
val markDirtyAction = MarkDirtyAction.instance

@JvmField
val remeasureAction = RemeasureAction.instance

fun yp0.isLookaheadEnabled(): Boolean {
    return in3.f(this).c0.e.K
}
