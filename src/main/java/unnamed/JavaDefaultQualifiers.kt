/*
 * Holds default nullability qualifiers together with the places they apply to; the secondary
 * constructor derives three booleans from the qualifier and a flag mask.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType as QualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier as NullabilityQualifierKind

data class JavaDefaultQualifiers(
    val nullabilityQualifier: NullabilityQualifierWithMigrationStatus,
    val qualifierApplicabilityTypes: Collection<QualifierApplicabilityType>,
    val definitelyNotNull: Boolean,
    val preferQualifierOverBound: Boolean,
    val preferQualifierOverSupertype: Boolean
) {
    /**
     * definitelyNotNull is true only for NOT_NULL. Each prefer flag is true when its bit (8 or
     * 0x10) is clear. Example: flags 0 makes both true, and flags 24 makes both false.
     */
    constructor(
        nullabilityQualifier: NullabilityQualifierWithMigrationStatus,
        qualifierApplicabilityTypes: Collection<QualifierApplicabilityType>,
        flags: Int
    ) : this(
        nullabilityQualifier,
        qualifierApplicabilityTypes,
        nullabilityQualifier.qualifier == NullabilityQualifierKind.NOT_NULL,
        (flags and 8) == 0,
        (flags and 0x10) == 0
    )
}
