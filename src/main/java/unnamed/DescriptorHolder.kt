package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/**
 * A [TypeMarker] that carries a [NodePath].
 */
class DescriptorHolder(val descriptor: FqName) :
    KotlinTypeMarker, ContentMarker
