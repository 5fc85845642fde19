/*
 * Each accepted value, whatever it is, triggers handleError on the owner's item view.
 */
package unnamed

class ErrorConsumer<T>(val owner: ErrorOwner) : CheckedConsumer<T> {
    override fun accept(t: T) {
        owner.itemView.handleError()
    }
}
