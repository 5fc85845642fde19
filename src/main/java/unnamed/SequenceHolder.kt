/*
 * Holds a mutable count and an optional pending FeedEvent for an owner.
 */
package unnamed

class SequenceHolder(val owner: SequenceOwner) {

    var count = 0
    var pending: FeedEvent? = null
}
