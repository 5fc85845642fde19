/*
 * Commits a connection's pending work, removes the first equal entry from the owner's list, then
 * notifies the owner whenever that list is empty.
 */
package unnamed

class RemoveOnDisposeAction(@JvmField val buffer: Owner) :
    Function1<CommitConnection, Unit> {
    override fun invoke(commitConnection: CommitConnection) {
        commitConnection.commitPending()
        val connections = buffer.entries
        val index =
            connections.indexOfFirst {
                it == commitConnection
            }
        if (index >= 0) {
            connections.removeAt(index)
        }
        if (connections.size == 0) {
            buffer.onEmpty()
        }
    }
}
