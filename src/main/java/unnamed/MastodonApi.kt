/*
 * Returns source.fetch(host) passed through mapToResult with an identity function, so the fetched
 * content comes back unchanged.
 */
package unnamed

/** The Mastodon side of the instance check: the instance document of the typed host. */
class MastodonApi(private val source: InstanceSource) {
    suspend fun fetchInstance(host: String): ApiResult<String> = mapToResult(source.fetch(host)) { it }
}
