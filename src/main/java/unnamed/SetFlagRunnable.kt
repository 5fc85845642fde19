/*
 * Sets flag to true on the holder's `val$b` object when run.
 */
package unnamed

class SetFlagRunnable(val holder: ParentHost.Session.Job.Callback): Runnable {

    override fun run() {
        holder.`val$b`.flag = true
    }
}
