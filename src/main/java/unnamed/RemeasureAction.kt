/*
 * Function object that calls Z1 on each node it receives; callers use the shared instance.
 */
package unnamed

class RemeasureAction : (yp0) -> Unit {
    override fun invoke(node: yp0) {
        node.Z1()
    }

    companion object {
        @JvmField
        val instance: RemeasureAction = RemeasureAction()
    }
}
