package unnamed

class ErrorConsumer<T>(val owner: ErrorOwner) : CheckedConsumer {
    /**
     * The received value is ignored; every call triggers handleError.
     */
    override fun accept(t: Any?) {
        owner.itemView.handleError()
    }
}
