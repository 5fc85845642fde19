/*
 * Extension properties pick one ParameterizedType2 from a descriptor's typeConstructor: primary
 * takes a BoundedType's lower bound, secondary takes its upper bound, and a ParameterizedType2
 * serves as both.
 */
package unnamed

val AbstractDescriptor.primary: ParameterizedType2
    get() = when (val constructor = typeConstructor) {
        is BoundedType -> constructor.lowerBound
        is ParameterizedType2 -> constructor

        else -> {
            // Any other constructor kind goes to Unreachable.fail().
            Unreachable.fail()
        }
    }

val AbstractDescriptor.secondary: ParameterizedType2
    get() = when (val constructor = typeConstructor) {
        is BoundedType -> constructor.upperBound
        is ParameterizedType2 -> constructor

        else -> {
            Unreachable.fail()
        }
    }
