/*
 * Describes a tree node holding a magazine, an optional section and child nodes.
 */
package unnamed

interface MagazineNode : NodeBase {
    val magazine: MagazineData
    val section: SectionData?
    val children: List<MagazineNode>
    val isLeaf: Boolean
}
