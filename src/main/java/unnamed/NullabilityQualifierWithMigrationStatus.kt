/*
 * Pairs a nullability qualifier with a warning-only flag.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

data class NullabilityQualifierWithMigrationStatus(val qualifier: NullabilityQualifier, val isForWarningOnly: Boolean)
