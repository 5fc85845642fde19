/*
 * Type parameter descriptor holding a name, a variance and a containing declaration that is stored
 * directly or produced by a provider function. One constructor copies an existing parameter, the
 * other takes a name and variance. Equality and hashing both rest on that declaration and the
 * name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class TypeParameterImpl(
    private val typeParameter: TypeParameterDescriptor?,
    private val descriptor: DeclarationDescriptor?,
    private val descriptorProvider: (() -> DeclarationDescriptor)?,
    private val name: String,
    private val variance: Variance,
) : TypeParameterDescriptor, ContentMarker, TypeParameterOwner {
    /**
     * Copies name, variance and upper bounds from an existing parameter; the provider is built
     * from it through ContainingDeclarationLoader, but since containingDeclaration is stored,
     * equals and hashCode never call it.
     */
    constructor(
        containingDeclaration: DeclarationDescriptor,
        typeParameter: TypeParameterDescriptor
    ) : this(
        typeParameter,
        descriptor = containingDeclaration,
        LazySoft.create(null, ContainingDeclarationLoader(typeParameter)),
        typeParameter.getName().asString(),
        when (typeParameter.getVariance()) {
            TypeVariance.INVARIANT -> Variance.INVARIANT
            TypeVariance.IN_VARIANCE -> Variance.IN
            TypeVariance.OUT_VARIANCE -> Variance.OUT
        }
    ) {
        typeParameter.isNullable()
        upperBounds = typeParameter.getUpperBounds().map { TypeReference(it, null) }
    }

    constructor(
        containingDeclaration: DeclarationDescriptor,
        name: String,
        variance: Variance,
    ) : this(
        null,
        descriptor = containingDeclaration,
        null,
        name,
        variance
    )

    @Volatile
    private lateinit var upperBounds: List<FeedSource>

    override fun getName(): String = name

    override fun getUpperBounds(): List<FeedSource> = upperBounds

    /**
     * Each side uses its stored declaration and falls back to its provider only when none was
     * stored.
     */
    override fun equals(other: Any?): Boolean {
        return other is TypeParameterImpl &&
            (descriptor ?: descriptorProvider!!()) == (other.descriptor ?: other.descriptorProvider!!()) &&
            name == other.name
    }

    /**
     * Uses the same declaration lookup as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        31 * (descriptor ?: descriptorProvider!!()).hashCode() + name.hashCode()

    override fun getVariance(): Variance = variance

    /**
     * For example, name T with Variance.OUT gives "out T", while an invariant T gives just "T".
     */
    override fun toString(): String = buildString {
        when (variance) {
            Variance.IN -> append("in ")
            Variance.OUT -> append("out ")
            Variance.INVARIANT -> {}
        }
        append(name)
    }
}
