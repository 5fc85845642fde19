package unnamed

import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * An immutable type token whose accessors return constructor values under other names.
 * isMarkedNullable returns noinline, getRawType returns variance, getArguments returns origin,
 * isArray returns inline and isWildcard returns crossinline.
 */
class TypeParameterInfo(
    private val classifier: TypeClassifier,
    private val arguments: List<TypeArgument>,
    private val nullable: Boolean,
    private val annotations: List<Annotation>,
    private val variance: FeedSource?,
    private val inline: Boolean,
    private val crossinline: Boolean,
    private val noinline: Boolean,
    private val origin: ClassToken<*>?,
    typeProvider: (() -> Type)?
) : TypeToken2(typeProvider) {
    /**
     * Returns noinline; isNullable() is the accessor that returns the nullable value.
     */
    override val isMarkedNullable: Boolean
        get() = noinline

    override fun copyNullable(): TypeToken2? = null

    override fun withNullable(nullable: Boolean): TypeToken2 {
        // The new nullable is this.nullable && !nullable, the argument goes into the inline slot,
        // and typeProvider is dropped. For example, nullable true with withNullable(false) gives
        // nullable true and inline false.
        return TypeParameterInfo(
            classifier, arguments, this.nullable && !nullable, annotations,
            variance, nullable, crossinline, noinline, origin,
            null
        )
    }

    override fun withFlags(crossinline: Boolean): TypeToken2 {
        // The argument becomes nullable, inline is forced to false, and the existing crossinline
        // is kept.
        return TypeParameterInfo(
            classifier, arguments, crossinline, annotations,
            variance, false, this.crossinline, noinline, origin, null
        )
    }

    override fun withoutArguments(): TypeToken2? = null

    override fun getClassifier(): TypeClassifier? = classifier

    override fun getRawType(): FeedSource? = variance

    override fun getAnnotations(): List<Annotation?>? = annotations

    override fun getArguments(): ClassToken<*>? = origin

    override fun getIsPrimitive(): Boolean = false

    override fun isNullable(): Boolean = nullable

    override fun isArray(): Boolean = inline

    override fun getArguments3(): List<TypeArgument?>? = arguments

    override fun isWildcard(): Boolean = crossinline
}
