/*
 * Wraps reflection data for one Java parameter: its type, its annotations (wrapped or searched by
 * qualified name) and an optional name converted to a Name, which is null when absent. hasValue
 * returns the vararg flag, which toString shows as a "vararg " prefix.
 */
package unnamed

import java.lang.annotation.Annotation

internal class JavaValueParameter(
    private val type: ReflectType,
    private val annotations: Array<Annotation>,
    private val name: String?,
    private val isVararg : Boolean

) : ReflectElement(), NamedTypedItem {

    override fun getType(): AnnotatedType = type

    override fun getAnnotations(): Collection<JavaAnnotationInfo> = annotations.wrapAnnotations()

    override fun findAnnotation(fqName: NodePath): JavaAnnotationInfo? = annotations.findAnnotation(fqName)

    override fun getName(): Name? = name?.let(Name::identifier)

    override fun hasValue(): Boolean = isVararg

    override fun toString(): String = JavaValueParameter::class.java.name + ": " + (if (isVararg) "vararg " else "") + getName() + ": " + type
}
