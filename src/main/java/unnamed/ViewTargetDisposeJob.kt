/*
 * Calls c() on d when set, then nulls d so repeats do nothing.
 */
package unnamed

fun ViewTargetRequestManager.disposeViewTarget() {
    this.d?.c()
    this.d = null
}
