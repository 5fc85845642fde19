package unnamed

/**
 * A source that can fetch values for a spec.
 */
interface SyncSource {

	/**
	 * Fetches the value for a spec.
	 */
	suspend fun fetch(spec: FetchSpec)

	/**
	 * Reports the status of this source.
	 */
	val status: SourceStatus

	/**
	 * Determine whether this source can handle a spec.
	 */
	fun canHandle(spec: FetchSpec): Boolean
}
