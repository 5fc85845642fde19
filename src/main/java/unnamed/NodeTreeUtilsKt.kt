/*
 * Climbs host nodes to the topmost ancestor and returns its outermost node-chain coordinates.
 */
package unnamed

fun NodeCoordinates.findRootNode(): NodeCoordinates {
    var iNode = layoutNode.node
    while (iNode.parentNode()?.hostNode != null) {
        iNode.parentNode()?.hostNode!!
        iNode = iNode.parentNode()!!.hostNode!!
    }
    return iNode.nodeChain.outer.coordinates()!!
}
