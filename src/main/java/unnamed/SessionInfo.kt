package unnamed

/**
 * As a data class, equality and hashCode cover all seven fields.
 */
data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: n83,
    val firebaseInstallationId: String,
    val firebaseAuthenticationToken: String,
)
