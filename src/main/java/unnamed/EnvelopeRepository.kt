/*
 * Keeps one envelope cached in a local database and decides, from its stored timestamps, whether
 * to return it, refresh it through the remote source, or replace it with a newly retrieved one.
 * fetchEnvelope and loadEnvelope read the stored row, test it with isExpired and isRefreshDue
 * against configured periods or built-in defaults, and then call storeEnvelope, updateEnvelope or
 * deleteEnvelope to keep the row in step. Every database and remote call goes through nullable
 * holders, so a missing database or source makes writes do nothing and reads return null. All
 * times are epoch milliseconds from Calendar.
 */
package unnamed

import com.liveramp.ats.database.LRAtsManagerDatabase
import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.EnvelopeData
import com.liveramp.ats.model.Geolocation
import com.liveramp.ats.model.LegalRule

import java.util.Calendar

class EnvelopeRepository(
  remoteSource: RemoteEnvelopeRetriever?,
  val databaseHolder: DatabaseHolder?,
  val config: SyncSource2?
) {

  /**
   * Declared as the wider EnvelopeRetriever and mutable, so the constructor's retriever can be
   * swapped for another implementation later.
   */
  var remoteSource: EnvelopeRetriever? = remoteSource

  /**
   * Entry points for which a refresh of a stored envelope more than a day old becomes a full
   * retrieval with the extra "src" parameter.
   */
  val refreshSourceIds = setOf(4, 11, 15)

  suspend fun fetchEnvelope(
    firstId: String,
    secondId: String,
    thirdId: String,
    fourthId: String,
    entryPoint: Int,
    legalRule: LegalRule,
    whitelabelCode: Geolocation,
    maxVendorId: Int,
    vendorsIds: String
  ): Envelope? {
    // Step 1: Read the stored envelope
    val storedEnvelope = clearEnvelopes()

    if (storedEnvelope != null) {
      val envelope = Envelope(
        storedEnvelope.envelope19,
        storedEnvelope.envelope24,
        storedEnvelope.envelope25,
        storedEnvelope.envelope26,
        storedEnvelope.envelope27
      )

      // Expiry is checked before refresh timing, so an expired row is always dropped even when a
      // refresh is also due.
      if (isExpired(storedEnvelope)) {
        // Step 2: Envelope is expired - delete and fetch new
        deleteEnvelope(storedEnvelope.id)
        val newEnvelope = remoteSource?.retrieveEnvelope(
          firstId, secondId, thirdId, fourthId, entryPoint, legalRule, whitelabelCode, maxVendorId, vendorsIds, emptyMap()
        )
        return cacheEnvelope(newEnvelope)
      } else if (isRefreshDue(storedEnvelope)) {
        // Step 3: Refresh is due
        val now = Calendar.getInstance().timeInMillis
        val createdAt = storedEnvelope.createdAt

        // 86400000 ms is 24 hours. For example, createdAt 25 hours ago with entryPoint 11 takes
        // this branch, while entryPoint 3 at the same age goes to the plain refresh. If retrieval
        // yields null, the stored envelope is returned and its row is left in place.
        if (createdAt != null && now - createdAt > 86400000L && refreshSourceIds.contains(entryPoint)) {
          // Envelope older than a day - fetch a new one with the "src" parameter
          val refreshedEnvelope = remoteSource?.retrieveEnvelope(
            firstId, secondId, thirdId, fourthId, entryPoint, legalRule, whitelabelCode, maxVendorId, vendorsIds, mapOf("src" to 9)
          ) ?: return envelope
          // The old row is deleted before the insert because the store adds a new row rather than
          // replacing one.
          deleteEnvelope(storedEnvelope.id)
          storeEnvelope(refreshedEnvelope)
          return refreshedEnvelope
        } else {
          // Try to refresh the existing envelope
          val refreshedEnvelope = remoteSource?.refreshEnvelope(
            envelope, legalRule, whitelabelCode, maxVendorId, vendorsIds
          )
          if (refreshedEnvelope != null) {
            // The update keeps the row's id and createdAt, so a refresh does not move the expiry
            // time forward.
            updateEnvelope(storedEnvelope, refreshedEnvelope)
            return refreshedEnvelope
          } else {
            // Fetch new envelope as fallback
            val fetchedEnvelope = remoteSource?.retrieveEnvelope(
              firstId, secondId, thirdId, fourthId, entryPoint, legalRule, whitelabelCode, maxVendorId, vendorsIds, emptyMap()
            ) ?: return envelope
            deleteEnvelope(storedEnvelope.id)
            return fetchedEnvelope
          }
        }
      }

      // Step 4: Envelope is still valid - return it
      AppLogger.logFine(this, "Envelope is up to date: $storedEnvelope")
      return envelope
    }

    // Step 5: No stored envelope - fetch new one
    val envelope = remoteSource?.retrieveEnvelope(
      firstId, secondId, thirdId, fourthId, entryPoint, legalRule, whitelabelCode, maxVendorId, vendorsIds, emptyMap()
    )
    return cacheEnvelope(envelope)
  }

  suspend fun deleteEnvelope(id: Long) {
    (databaseHolder?.database as LRAtsManagerDatabase?)?.x()?.deleteEnvelope(id)
  }

  suspend fun clearEnvelopes(): EnvelopeData? {
    return (databaseHolder?.database as LRAtsManagerDatabase?)?.x()?.getEnvelope()
  }

  /**
   * A row with no lastRefreshTime is never due. With the default of 1,800,000 ms (30 minutes), a
   * refresh 40 minutes ago gives 2,400,000 > 1,800,000, so the result is true. The comparison is
   * strict, so exactly 30 minutes is not yet due.
   */
  fun isRefreshDue(it: EnvelopeData): Boolean {
    val now = Calendar.getInstance().timeInMillis
    val envelopeTime = it.lastRefreshTime ?: return false
    val minRefreshTime = config?.configuration?.envelope?.minimumRefreshTime ?: 1800000L

    return (now - envelopeTime) > minRefreshTime
  }

  /**
   * A null envelope is passed straight back without touching the database.
   */
  suspend fun cacheEnvelope(it: Envelope?): Envelope? {
    if (it != null) {
      storeEnvelope(it)
      return it
    }
    return null
  }

  /**
   * The default is 1,296,000,000 ms (15 days). A row with a null createdAt never expires.
   */
  fun isExpired(it: EnvelopeData): Boolean {
    val expirationPeriod = config?.configuration?.envelope?.expirationTime ?: 1296000000L

    val createdAt = it.createdAt
    if (createdAt != null) {
      val timeDifference = Calendar.getInstance().timeInMillis - createdAt
      return timeDifference > expirationPeriod
    }
    return false
  }

  /**
   * There are three cases. With nothing stored, the given envelope is refreshed and stored. If it
   * matches the stored value, the stored row goes through the usual expiry and refresh checks.
   * Otherwise a successful remote refresh replaces the stored row; if that refresh fails, the
   * stored row is checked instead.
   */
  suspend fun loadEnvelope(
    envelope: Envelope,
    legalRule: LegalRule,
    regulation: Geolocation,
    maxVendorId: Int,
    vendorsIds: String
  ): Envelope? {
    val currentEnvelope = clearEnvelopes()
    if (currentEnvelope == null) {
      // Nothing stored - refresh the given envelope and store the result
      val refreshed = remoteSource?.refreshEnvelope(envelope, legalRule, regulation, maxVendorId, vendorsIds)
        ?: return null
      storeEnvelope(refreshed)
      return refreshed
    }

    if (envelope.envelope == currentEnvelope.envelope19) {
      return refreshEnvelope(currentEnvelope, legalRule, regulation, maxVendorId, vendorsIds)
    }

    val refreshed = remoteSource?.refreshEnvelope(envelope, legalRule, regulation, maxVendorId, vendorsIds)
    if (refreshed != null) {
      deleteEnvelope(currentEnvelope.id)
      storeEnvelope(refreshed)
      return refreshed
    }
    return refreshEnvelope(currentEnvelope, legalRule, regulation, maxVendorId, vendorsIds)
  }

  /**
   * The null id lets the database assign one. Both timestamps are set to the same instant, so the
   * expiry and refresh clocks of the new row start together. No existing row is removed here.
   */
  suspend fun storeEnvelope(newEnvelope: Envelope) {
    val timeStamp = Calendar.getInstance().timeInMillis
    if (databaseHolder != null) {
      val envelopeData = EnvelopeData(
        null,
        newEnvelope.envelope,
        newEnvelope.envelope24,
        newEnvelope.envelope25,
        newEnvelope.envelope26,
        newEnvelope.envelope27,
        timeStamp,
        timeStamp
      )

      (databaseHolder.database as LRAtsManagerDatabase?)?.x()?.insertEnvelope(envelopeData)
    }
  }

  /**
   * userId, id and createdAt come from the saved row, and the other timestamp is set to the
   * current time.
   */
  suspend fun updateEnvelope(savedEnvelope: EnvelopeData, refreshedEnvelope: Envelope) {
    val updatedEnvelope = EnvelopeData(
      savedEnvelope.userId,
      refreshedEnvelope.envelope,
      refreshedEnvelope.envelope24,
      refreshedEnvelope.envelope25,
      refreshedEnvelope.envelope26,
      refreshedEnvelope.envelope27,
      Calendar.getInstance().timeInMillis,
      savedEnvelope.createdAt
    ).apply {
      id = savedEnvelope.id
    }

    (databaseHolder?.database as LRAtsManagerDatabase?)?.x()?.updateEnvelope(updatedEnvelope)
  }

  /**
   * This returns null both when an expired row has been deleted and when the remote refresh fails
   * or no source is set. If the refresh is not yet due, it returns the stored values unchanged.
   */
  suspend fun refreshEnvelope(
    storedEnvelope: EnvelopeData,
    legalRule: LegalRule,
    whitelabelCode: Geolocation,
    maxVendorId: Int,
    vendorsIds: String
  ): Envelope? {
    // Step 1: Delete an expired envelope
    if (isExpired(storedEnvelope)) {
      deleteEnvelope(storedEnvelope.id)
      return null
    }

    // Step 2: Check if refresh is due
    if (!isRefreshDue(storedEnvelope)) {
      AppLogger.logFine(this, "Envelope is up to date: $storedEnvelope")
      // The stored row is returned as is, with no database write, so its lastRefreshTime stays
      // unchanged.
      return Envelope(
        storedEnvelope.envelope19,
        storedEnvelope.envelope24,
        storedEnvelope.envelope25,
        storedEnvelope.envelope26,
        storedEnvelope.envelope27
      )
    }

    // Step 3: Refresh the envelope
    val source = remoteSource ?: return null
    val dto = Envelope(
      storedEnvelope.envelope19,
      storedEnvelope.envelope24,
      storedEnvelope.envelope25,
      storedEnvelope.envelope26,
      storedEnvelope.envelope27
    )

    val refreshedEnvelope = source.refreshEnvelope(
      dto,
      legalRule,
      whitelabelCode,
      maxVendorId,
      vendorsIds
    ) ?: return null

    // Step 4: Update successful - update database
    updateEnvelope(storedEnvelope, refreshedEnvelope)
    return refreshedEnvelope
  }
}
