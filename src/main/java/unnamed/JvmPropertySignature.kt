/*
 * Models a property's JVM signature string in four forms, each exposing asString.
 * MappedPropertySignature computes its string once at construction from protobuf metadata. It uses
 * the getter's name plus descriptor when there is one, otherwise a getter name built from the
 * backing field, a visibility-based suffix and the field descriptor. The other three forms derive
 * the string on each access from a described signature, a reflected Field, or the getter Method.
 */
package unnamed

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature
import kotlin.reflect.jvm.internal.impl.name.Name

abstract class JvmPropertySignature internal constructor() {
    abstract val asString: String

    class MappedPropertySignature(
        val proto: PlayerSession, val typeTable: Options,
        val propertySignature: JvmProto.PropertySignatureData,
        val nameResolver: StringResolver,
        val versionTable: ProtoTypeTable
    ) : JvmPropertySignature() {
        /**
         * Assigned exactly once, in the init block below.
         */
        override val asString: String

        init {
            // Both getter parts are string-table indices resolved by nameResolver and joined
            // directly, e.g. "getFoo" and "()I" give "getFoo()I".
            asString = if (propertySignature.hasGetter()) {
                nameResolver.getString(propertySignature.getter.name)
                    .plus(nameResolver.getString(propertySignature.getter.desc))
            } else {
                val directOnly = true
                val componentRegistry = JvmProtoSignatures.registry
                val signature: JvmMemberSignature.FieldMember? =
                    JvmProtoSignatures.fieldSignature(typeTable, nameResolver, versionTable, directOnly)
                // The signature is used as non-null after this check, so fail cannot return
                // normally.
                if (signature == null) {
                    DescribedErrors.fail(
                        proto,
                        "No field signature for property: "
                    )
                }
                val name = signature.name
                val desc = signature.desc
                val builder = StringBuilder().append(PropertyNames.getterName(name))
                val container = proto.containingDeclaration()
                // Stays empty for any visibility or container other than the two cases below.
                var postfix = ""
                // Internal members get the module name as suffix, private members of a facade part the part's class name.
                if (proto.visibility == Visibilities.INTERNAL && container is DeserializedClass) {
                    val classContainer = container
                    val classProto = classContainer.classProto
                    val extension = JvmProto.moduleNameExtension
                    // The module name extension holds a string index, and without it the suffix is
                    // "main". Sanitizer matches become underscores before the "$" is prepended.
                    val mangledName = ProtoExtensions.getExtension(classProto, extension) as Int?
                    val suffix = if (mangledName != null) nameResolver.getString(mangledName!!) else "main"
                    postfix = "$".plus(ModuleNames.sanitizer.replace(suffix, "_"))
                } else if (proto.visibility == Visibilities.PRIVATE && container is PackageContainer) {
                    val containerSource = (proto as DeserializedCallable).originalSource
                    if (containerSource is ClassFileDescriptor) {
                        if (containerSource.facadeName != null) {
                            // Only the part after the last '/' is kept, and a name with no '/' is
                            // kept whole, so "a/b/FooKt" gives the postfix "$FooKt".
                            val internalName = containerSource.className.internalName()
                            postfix = "$" + Name.identifier(internalName.substringAfterLast('/', internalName)).asString()
                        }
                    }
                }
                StringBuilderUtil.appendAll(builder, postfix, "()", desc)
            }
        }
    }

    class ProtoPropertySignature(
        val getterSignature: MemberSignature2.DescribedMemberSignatureAlt,
        val setterSignature: MemberSignature2.DescribedMemberSignatureAlt?
    ) : JvmPropertySignature() {

        /**
         * Only the getter descriptor forms the string, and the setter plays no part.
         */
        override val asString: String
            get() = getterSignature.descriptor
    }

    class FieldSignature(val field: Field) : JvmPropertySignature() {

        /**
         * Built from the field's name and type alone, with no accessor methods involved.
         */
        override val asString: String
            get() = PropertyNames.getterName(field.name) + "()" + ClassDescriptors.descriptorOf(field.type)
    }

    class AccessorSignature(
        /**
         * The getter method of this property.
         */
        val getter: Method,
        /**
         * The setter method of this property.
         */
        val setter: Method?
    ) : JvmPropertySignature() {

        /**
         * The setter, when present, does not affect the string.
         */
        override val asString: String
            get() = MethodDescriptors.of(getter)
    }
}
