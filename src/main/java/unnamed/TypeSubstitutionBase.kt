/*
 * Base substitution that answers a lookup by passing the descriptor's containing declaration to
 * lookupByOwner. Its create factory pairs type parameters with arguments by position. It uses a
 * map-based substitution when the last parameter is reified, and an array-based one otherwise,
 * including when there are no parameters.
 */
package unnamed

/**
 * Substitution that resolves a type through the owner of its parameters.
 */
abstract class TypeSubstitutionBase : Substitution() {
    abstract fun lookupByOwner(parameterDescriptor: ParameterOwner): SubstitutedType?

    final override fun lookup(topLevelType: AbstractDescriptor): SubstitutedType? {
        return lookupByOwner(topLevelType.containingDeclaration)
    }

    companion object {
        fun create(
            typeParameterDescriptors: ParameterOwner,
            arguments: List<SubstitutedType>
        ): Substitution {
            val typeParameters = typeParameterDescriptors.parameters
            if (typeParameters.lastOrNull()?.isReified == true) {
                val descriptors = typeParameterDescriptors.parameters.map { n -> n.mapKey() }
                // zip stops at the shorter list, so any extra parameters or arguments are dropped
                // from the map.
                val substitutionContext = descriptors.zip(arguments)
                return MapSubstitution(substitutionContext.toMap())
            }
            return ArraySubstitution(typeParameters.toTypedArray(), arguments.toTypedArray(), false)
        }
    }
}
