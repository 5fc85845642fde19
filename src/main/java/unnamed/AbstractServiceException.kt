/*
 * Base for service failures; subclasses pass either a message with a cause, or only a cause.
 */
package unnamed

abstract class AbstractServiceException : Exception {
    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
