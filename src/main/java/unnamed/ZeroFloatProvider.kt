/*
 * A singleton no-argument function that always returns 0f.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ZeroFloatProvider : Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float {
        return 0.0f
    }
}
