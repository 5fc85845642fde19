/*
 * Immutable record of one session's identifiers, index, event timestamp, data collection status
 * and installation ID and token; as a data class it gets equality, hashing and copy from these
 * seven fields.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import com.google.firebase.sessions.DataCollectionStatus

data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus,
    val firebaseInstallationId: String,
    val firebaseAuthenticationToken: String,
)
