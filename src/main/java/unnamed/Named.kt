package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * A common element which provides a [name].
 *
 */
public interface Named {
    /**
     * Returns a name associated with the object.
     *
     */
    public val name: Name
}
