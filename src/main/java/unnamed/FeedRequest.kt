/*
 * Holds the inputs of one feed request. The queue is read from the session state on each access
 * and is never stored.
 */
package unnamed

class FeedRequest(
    val source: FeedSource?,
    val refresh: Boolean,
    val session: FeedSession,
    val options: FeedOptions,
    val offline: Boolean
) : RequestBase<PropertyInfo>() {
    val queue: FeedQueue get() =
        session.state.queue
}
