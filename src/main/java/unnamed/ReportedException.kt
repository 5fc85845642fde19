/*
 * WrappedException built either with a cause or with null.
 */
package unnamed

class ReportedException : WrappedException {
    constructor() : super(null)
    constructor(cause: Throwable) : super(cause)
}
