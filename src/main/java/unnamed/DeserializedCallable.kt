/*
 * Property descriptor built from serialized metadata. Its declaration flags go to PropertyImplBase
 * with no source element, and it keeps the proto, name resolver, type table, version table and
 * container source alongside. createCopy takes only owner, modality, visibility, original, kind
 * and name from the caller. It carries every table and the remaining flags over from this instance
 * unchanged.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class DeserializedCallable(
    containingDeclaration: DeclarationDescriptor,
    original: PropertyRef?,
    annotations: Annotations,
    modality: ModalityKind,
    visibility: VisibilityKind,
    isVar: Boolean,
    name: NameRef,
    kind: CallableMember.Kind,
    isLateInit: Boolean,
    isConst: Boolean,
    isExternal: Boolean,
    isDelegated: Boolean,
    isExpect: Boolean,
    override val proto: PropertyProto,
    override val nameResolver: NameTable,
    override val typeTable: ProtoTypeTable,
    val versionTable: VersionTable,
    override val containerSource: DeserializedSource?
) : PropertyImplBase(
    containingDeclaration,
    original,
    annotations,
    modality,
    visibility,
    isVar,
    name,
    kind,
    SourceElements.NONE,
    isLateInit,
    isConst,
    isExpect,
    isExternal,
    isDelegated
), DeserializedMember {

    /**
     * Creates a copy of this descriptor with the given owner, modality, visibility, original, kind and name.
     */
    override fun createCopy(
        newOwner: DeclarationDescriptor,
        modality: ModalityKind,
        visibility: VisibilityKind,
        original: PropertyRef?,
        kind: CallableMember.Kind,
        newName: NameRef
    ): PropertyImplBase {
        // isExternal() is passed rather than a stored flag, so the copy's external argument comes
        // from the proto's flags, not from the value this instance was built with.
        return DeserializedCallable(
            newOwner,
            original,
            annotations,
            modality,
            visibility,
            isVar,
            newName,
            kind,
            isLateInit,
            isConst,
            isExternal(),
            isDelegated,
            isExpect,
            proto,
            nameResolver,
            typeTable,
            versionTable,
            containerSource
        )
    }

    /**
     * Reads the EXTERNAL bit from proto.flags on every call, so the isExternal constructor
     * argument does not decide this answer.
     */
    override fun isExternal(): Boolean {
        return ProtoFlags.EXTERNAL.get(proto.flags)
    }
}
