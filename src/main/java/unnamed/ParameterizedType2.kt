/*
 * Abstract type model whose generic withNullability and withAttributes calls delegate to the
 * subclass's makeNullable and makeWithAttributes, and whose text form lists bracketed annotations,
 * the containing declaration, type parameters and a nullability mark.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

public abstract class ParameterizedType2(

) : ModifierBase(), SimpleTypeMarker, KotlinTypeMarker {

    abstract fun makeNullable(nullable: Boolean): ParameterizedType2

    abstract fun makeWithAttributes(attributes: TypeAttributes): ParameterizedType2

    override fun withNullability(nullable: Boolean): ModifierBase = makeNullable(nullable)

    override fun withAttributes(attributes: TypeAttributes): ModifierBase = makeWithAttributes(attributes)

    /**
     * With parameters A and B on a nullable type, the declaration is followed by "<A, B>" and then
     * "?".
     */
    override fun toString(): String {
        return buildString {
            for (annotation in getAnnotations())
                append("[").append(Renderers.compact.render(annotation, null)).append("]").append(" ")
            append(getContainingDeclaration())

            if (getTypeParameters().isNotEmpty())
                getTypeParameters().joinTo(this, ", ", "<", ">")

            if (isNullable())
                append("?")
        }
    }
}
