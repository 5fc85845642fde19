/*
 * Pairs a classId with a name, equal and hashed by both, and prints as the class node path with
 * dots turned to slashes, then a slash and the name.
 */
package unnamed

internal class QualifiedName(val classId: NodePath, val name: NameWrapper) {

    override fun equals(other: Any?) = this === other ||
            (other is QualifiedName && this.classId == other.classId && this.name == other.name)

    override fun hashCode() = (classId.hashCode() + 527) * 961 + name.hashCode()

    override fun toString() = "${classId.node.node.replace('.', '/')}/$name"

    companion object {
        init {
            NodePath.Factory.fromName(NameConstants.placeholderName)
        }

    }
}
