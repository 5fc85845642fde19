/*
 * Exception type built on AbstractServiceException; the no-argument constructor passes null
 * message and cause.
 */
package unnamed

class ServiceException : AbstractServiceException {
    constructor() : super(null, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
