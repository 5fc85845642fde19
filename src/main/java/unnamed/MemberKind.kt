/*
 * Each kind pairs its number with the MEMBER_KIND flag's offset and bit width in a CarouselSpec.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

enum class MemberKind(kind: Int) {
    DECLARATION(0),

    FAKE_OVERRIDE(1),

    DELEGATION(2),

    SYNTHESIZED(3);

    internal val flag = CarouselSpec(Flags.MEMBER_KIND.offset, Flags.MEMBER_KIND.bitWidth, kind)
}
