/*
 * Describes a type parameter by name, upper bound types and variance.
 */
package unnamed

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KVariance

interface TypeParameterDescriptor : KClassifier {
    val name: String
    val upperBounds: List<KType>
    fun getVariance(): KVariance
}
