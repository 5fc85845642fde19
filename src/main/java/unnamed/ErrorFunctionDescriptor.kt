/*
 * Wraps one property descriptor built for the error class and forwards nearly every PropertyMember
 * query to it. The init block creates the delegate as an open, public, declared property with the
 * special error-property name and no source. It then sets the delegate's type to the error
 * property type, with two empty lists and two nulls for the other positions. Most members then
 * read a field or method of the delegate directly. A few answers are fixed in this class instead:
 * both hiding flags are false, user data is null for every key, and value parameters are always an
 * empty list.
 */
package unnamed

import java.util.Collections
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class ErrorFunctionDescriptor : PropertyMember {
    @JvmField
    val delegate: PropertyMemberImpl

    init {
        val descriptor = PropertyMemberImpl.create(
            ErrorTypes.errorClass,
            ModalityKind.OPEN,
            VisibilityConstants.PUBLIC,
            true,
            DescriptorName.special(ErrorEntityKind.ERROR_PROPERTY.debugText),
            CallableMember.Kind.DECLARATION,
            SourceInfo.NO_SOURCE
        )
        // The same empty list instance fills both list positions of setType.
        val emptyList = EmptyListObject.INSTANCE
        descriptor.setType(ErrorTypes.errorPropertyType, emptyList, null, null, emptyList)
        delegate = descriptor
    }

    /**
     * The cast is unchecked, so the elements are not verified to be PropertyMember when they are
     * stored.
     */
    override fun setOverriddenDescriptors(overridden: Collection<CallableMember>) {
        @Suppress("UNCHECKED_CAST")
        delegate.overriddenProperties = overridden as Collection<PropertyMember>
    }

    override fun getDispatchReceiverParameter(): ReceiverParam? {
        return delegate.dispatchReceiver
    }

    override fun isVar(): Boolean {
        return delegate.mutable
    }

    override fun getExtensionReceiverParameter(): ReceiverParam? {
        return delegate.extensionReceiver
    }

    override fun getBackingField(): BackingFieldInfo? {
        return delegate.backingFieldDescriptor
    }

    override fun copy(owner: DeclarationContainer, modality: ModalityKind, visibility: VisibilityBase, kind: CallableMember.Kind): CallableMember {
        // Owner must be a Declaration and visibility a Visibility; any other type throws
        // ClassCastException before the delegate is reached.
        return delegate.copy(owner as Declaration, modality, visibility as Visibility, kind)
    }

    /**
     * Fixed to false, not forwarded to the delegate.
     */
    override fun isHiddenToOvercomeSignatureClash(): Boolean {
        return false
    }

    /**
     * Returns the delegate's original, not this wrapper.
     */
    override fun getOriginal(): PropertyMember {
        return delegate.getOriginal()
    }

    override fun isConst(): Boolean {
        return delegate.constant
    }

    override fun substitute(substitutor: TypeSubstitutor): PropertyMember? {
        return delegate.substitute(substitutor)
    }

    override fun getGetter(): PropertyGetter? {
        return delegate.getterDescriptor
    }

    override fun getContainingDeclaration(): Declaration {
        return delegate.getContainingDeclaration()
    }

    override fun getSetter(): PropertySetter? {
        return delegate.setterDescriptor
    }

    override fun getKind(): CallableMember.Kind {
        return delegate.getKind()
    }

    /**
     * Fixed to false, like isHiddenToOvercomeSignatureClash.
     */
    override fun isHiddenForResolutionEverywhereBesideSupercalls(): Boolean {
        return false
    }

    override fun getSource(): SourceInfo {
        return delegate.getSource()
    }

    override fun getAnnotations(): Annotations {
        return delegate.getAnnotations()
    }

    override fun getName(): DescriptorName {
        return delegate.getName()
    }

    override fun getReturnType(): TypeRef? {
        return delegate.getReturnType()
    }

    override fun getType(): TypeRef {
        return delegate.getType()
    }

    override fun getTypeParameters(): List<TypeParameterDescriptor> {
        return delegate.getTypeParameters()
    }

    override fun getVisibility(): Visibility {
        return delegate.getVisibility()
    }

    override fun isLateInit(): Boolean {
        return delegate.lateInit
    }

    override fun isExternal(): Boolean {
        return delegate.isExternal()
    }

    override fun getValueParameters(): List<ValueParameter> {
        // The delegate is still called, but the list handed back is always empty, whatever the
        // delegate holds.
        delegate.getValueParameters()
        return Collections.emptyList()
    }

    /**
     * Returns null for every key without consulting the delegate.
     */
    override fun <V> getUserData(key: CallableInfo.DataKey<V>): V? {
        return null
    }

    override fun getCompileTimeInitializer(): ConstantValue<*>? {
        return delegate.getCompileTimeInitializer()
    }

    override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R {
        // Visitors receive the delegate itself, so visitProperty never sees this wrapper.
        val property = this.delegate
        return visitor.visitProperty(property, data)
    }

    override fun getOverriddenDescriptors(): Collection<PropertyMember> {
        return delegate.getOverriddenDescriptors()
    }

    override fun getModality(): ModalityKind {
        return delegate.getModality()
    }

    override fun getAccessors(): ArrayList<*> {
        return delegate.getAccessors()
    }

    override fun getDelegateField(): BackingFieldInfo? {
        return delegate.delegateFieldDescriptor
    }

    override fun getContextReceiverParameters(): List<ReceiverParam> {
        return delegate.getContextReceiverParameters()
    }

    override fun isDelegated(): Boolean {
        return delegate.delegated
    }

    override fun isExpect(): Boolean {
        return delegate.expect
    }

    /**
     * Goes through getOriginal, so the result is the delegate's original.
     */
    override fun getOriginalCallable(): CallableMember {
        return getOriginal()
    }
}
