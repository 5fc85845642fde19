/*
 * Builds two shared values once: a gf0 key named "EngineCapabilities" typed as a Map from l26 keys
 * to Any, and the supported capability set taken from z46.a through jy.i.
 */
package unnamed

import java.util.Arrays

object EngineCapabilities {
    @JvmField
    val capabilityMap: gf0<Map<l26<*>, Any>>

    @JvmField
    val supportedCapabilities: Set<l26<*>>

    init {
        val reflection = ifa.a
        val mapType = reflection.b(Map::class.java)
        var kType: a37? = null
        try {
            val arguments = arrayOf(i37.a.a(ifa.b(l26::class.java, i37.c)), i37.a.a(ifa.a(Any::class.java)))
            kType = reflection.d(reflection.m(reflection.b(Map::class.java), Arrays.asList(*arguments), false))
        } catch (e: Throwable) {
            // the full type stays unset when it cannot be built
        }
        // kType is null if building it threw, which leaves only the raw Map class.
        capabilityMap = gf0("EngineCapabilities", ttc(mapType, kType))
        supportedCapabilities = jy.i(z46.a)
    }
}
