/*
 * Function that turns any Throwable into a ReportedException built from it.
 */
package unnamed

private object FailureWrapper : Function1<Throwable, ReportedException> {
    override fun invoke(cause: Throwable) = ReportedException(cause)
}
