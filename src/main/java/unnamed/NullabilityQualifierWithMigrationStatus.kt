package unnamed

/**
 * Pairs a qualifier with whether it should only warn.
 */
data class NullabilityQualifierWithMigrationStatus(val qualifier: NullabilityQualifier, val isForWarningOnly: Boolean)
