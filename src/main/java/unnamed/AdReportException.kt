/*
 * Open exception for ad reporting, with optional message and cause.
 */
package unnamed

open class AdReportException(message: String?, cause: Throwable?) :
    Exception(message, cause)
