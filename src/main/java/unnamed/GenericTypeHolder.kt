/*
 * Declares a FeedSource that also exposes a java.lang.reflect.Type through getGenericType.
 */
package unnamed

import java.lang.reflect.Type

interface GenericTypeHolder : FeedSource {
    fun getGenericType(): Type
}
