/*
 * Extension on SimpleActor that hands an update message to handleUpdate.
 */
package unnamed

private suspend fun SimpleActor<Any>.DataStoreWriteCoroutine(message: Message.Update) {
    handleUpdate(message)
}
