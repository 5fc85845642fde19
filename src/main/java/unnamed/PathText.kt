package unnamed

/**
 * Request handler that only stores a fixed string and returns it from getText.
 */
class PathText(private val text: String): AbstractRequestHandler() {
    fun getText(): String {
        return text
    }
}
