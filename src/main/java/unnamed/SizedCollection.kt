/*
 * Abstract mutable collection whose size is recomputed by computeSize on every read.
 */
package unnamed

import kotlin.jvm.internal.markers.KMutableCollection
import java.util.AbstractCollection

abstract class SizedCollection<E> : AbstractCollection<E>(), KMutableCollection {
    final override val size: Int
        get() = computeSize()
    
    abstract fun computeSize(): Int
}
