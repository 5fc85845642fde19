package unnamed

/**
 * The result for the query of the referrer.
 *
 * @param appStore The name of the app store.
 * @param installBeginTimestampSeconds Install begin timestamp in seconds.
 * @param installReferrer The install referrer of this user.
 * @param referrerClickTimestampSeconds Referrer click timestamp in seconds.
 * @param installBeginTimestampServerSeconds Install begin timestamp on the server in seconds.
 * @param referrerClickTimestampServerSeconds Referrer click timestamp on the server in seconds.
 * @param isClickThrough Whether the install was caused by a click.
 */
public data class InstallReferrerResult(
  val appStore: String?,
  val installBeginTimestampSeconds: Long,
  val installReferrer: String?,
  val referrerClickTimestampSeconds: Long,
  val installBeginTimestampServerSeconds: Long?,
  val referrerClickTimestampServerSeconds: Long?,
  val isClickThrough: Boolean,
)
