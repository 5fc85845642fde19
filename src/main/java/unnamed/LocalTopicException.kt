/*
 * Runtime exception that carries an ErrorCode and an optional cause, which is also handed to
 * RuntimeException. The errorString of the ErrorCode gives a fixed code string.
 */
package unnamed

class LocalTopicException(
    @JvmField val errorCode: ErrorCode,
    @JvmField val error: Throwable?
) : RuntimeException(error) {

    enum class ErrorCode(private val value: String) {
        LOCATION_RETRIEVAL_TIMEOUT("client_gps_timeout"),
        LOCATION_RETRIEVAL_ERROR("client_gps_error"),
        LOCAL_TOPIC_ERROR("server_error"),
        LOCAL_TOPIC_TIMEOUT("server_timeout");

        val errorString: String
            get() = value
    }
}
