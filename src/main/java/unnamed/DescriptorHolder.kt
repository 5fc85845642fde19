package unnamed

/**
 * A [TypeMarker] that carries a [NodePath].
 */
class DescriptorHolder(val descriptor: NodePath) :
    TypeMarker, ContentMarker
