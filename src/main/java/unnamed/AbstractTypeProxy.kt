/*
 * Answers every type query (arguments, constructor, member scope, nullability, annotations) by
 * asking the ParameterizedType2 that the subclass returns from getDelegate. The lower and upper
 * bounds stay fixed from construction. toString renders the proxy itself through the type
 * renderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

abstract class AbstractTypeProxy(
    val lowerBound: ParameterizedType2,
    val upperBound: ParameterizedType2
) : ModifierBase(), EntityMarker {

    final override fun getArguments(): List<TypeArgument> = getDelegate().getArguments()

    override fun getConstructor(): TypeAttributes = getDelegate().getConstructor()

    final override fun getMemberScope(): MemberScope = getDelegate().getMemberScope()

    override fun isNullable(): Boolean = getDelegate().isNullable()

    override fun getAnnotations(): TypeAnnotations =
        getDelegate().getAnnotations()

    override fun toString(): String =
        DescriptorRenderer.typeRenderer.render(this)

    /**
     * Every forwarded query calls this again, so each answer reflects whichever delegate is
     * returned at that moment.
     */
    abstract fun getDelegate(): ParameterizedType2

    abstract fun renderType(first: RenderContext, second: RenderContext): String

}
