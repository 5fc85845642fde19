/*
 * Suspends to read from a DataFlow and returns the result; the reader flag is not used.
 */
package unnamed

suspend fun readDataCoroutine(flow: DataFlow, reader: Boolean): Any? {
    return flow.read()
}
