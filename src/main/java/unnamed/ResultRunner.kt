package unnamed

/**
 * Encodes values to strings and runs a fragment against an already encoded request, returning its
 * typed result.
 */
interface ResultRunner {
    fun decoder(): UntypedDecoder

    fun <T> encode(serializer: Serializer<T>, value: T): String

    fun <T> runResult(fragment: ActivityPubFragment<out T>, encodedRequest: String): T
}
