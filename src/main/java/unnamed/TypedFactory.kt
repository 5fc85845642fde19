/*
 * A Factory of A that also builds C values, primary or secondary, from source info, options and a
 * Kotlin type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypedFactory<A, C> : Factory<A> {

    fun createPrimary(info: SourceInfo, signOptions: Options, kotlinType: KotlinType): C

    fun createSecondary(info: SourceInfo, signOptions: Options, kotlinType: KotlinType): C
}
