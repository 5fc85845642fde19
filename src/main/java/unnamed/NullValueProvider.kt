/*
 * Zero-argument function object; every call returns null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object NullValueProvider : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return null
    }
}
