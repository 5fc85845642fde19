/*
 * A number-field directive configured by padding kind, with equality and hashing based only on the
 * kind. ZERO passes 2 as the second argument and other kinds pass 1; SPACE passes 2 as the third
 * argument and other kinds pass null.
 */
package unnamed

class SpacingElement(val kind: PadStyle) :
    NumberFieldDirective<LayoutStateHolder>(
        FieldSpecs.DEFAULT,
        if (kind == PadStyle.ZERO) 2 else 1,
        if (kind == PadStyle.SPACE) 2 else null,
    ) {
    override fun equals(other: Any?): Boolean =
        other is SpacingElement && kind == other.kind

    override fun hashCode(): Int =
        kind.hashCode()
}
