/*
 * Consumer that ignores every ReplyStore entry it is given.
 */
package unnamed

private object EmptyConsumer : Function1<ReplyStore.Entry, Unit> {
    override operator fun invoke(entry: ReplyStore.Entry) {}
}
