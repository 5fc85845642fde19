/*
 * Pairs a delegate type with an ExtraTypeInfo, exposed as target and kept when copyWith replaces
 * the delegate.
 */
package unnamed

class ElementWrapper(
    delegate: BaseType,
    val scope: ExtraTypeInfo
) : DelegatingType(delegate) {

    public override val target: ExtraTypeInfo
        get() = scope

    public override fun copyWith(newDelegate: BaseType): WrappedType {
        return ElementWrapper(newDelegate, scope)
    }
}
