package unnamed

import java.util.ArrayList

/**
 * Representation of a multi-field value class by its [underlyingPropertyNamesToTypes] mapping.
 */
class MultiFieldValueClassRepresentation<Type : vma>(val underlyingPropertyNamesToTypes: ArrayList<Pair<vr8, Type>>) : r7d<Type>() {
    /**
     * Built once from the pair list; a duplicate name keeps the type of its last pair.
     */
    val b: Map<vr8, Type> = underlyingPropertyNamesToTypes.toMap()

    /**
     * Membership is by name only; the type is not checked.
     */
    override fun a(vr: vr8): Boolean = vr in b

    override fun toString(): String = "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=$underlyingPropertyNamesToTypes)"
}
