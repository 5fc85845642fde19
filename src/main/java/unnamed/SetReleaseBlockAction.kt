/*
 * A two-argument function object that looks up the node's owner and hands it the given release
 * block.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object SetReleaseBlockAction : Lambda<Unit>(2),
    Function2<ComposeNodeFactory, Function1<Any?, Unit>, Unit> {
    override fun invoke(
        layoutNode: ComposeNodeFactory,
        releaseBlock: Function1<Any?, Unit>
    ) {
        val owner = layoutNode.ownerOf()
        owner.setReleaseBlock(releaseBlock)
    }
}
