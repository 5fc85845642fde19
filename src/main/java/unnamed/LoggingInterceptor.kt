/*
 * Collects request and response text and writes each part to the logger once. flushRequest
 * completes requestMutex. logMessage, appendResponse and flushResponse wait on it, so nothing else
 * is logged before the request part. The field updaters let each flush run at most once, even
 * across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class LoggingInterceptor(private val logger: Logger) {
    private val requestBuffer: StringBuilder = StringBuilder()
    private val responseBuffer: StringBuilder = StringBuilder()
    private val requestMutex = Jobs.newJob()
    private val responseMutex = Jobs.newJob()
    @Volatile
    private var requestLogged:Int = 0
    @Volatile
    private var responseLogged:Int = 0

    companion object {
        private val requestLoggedUpdater : AtomicIntegerFieldUpdater<LoggingInterceptor> =
                AtomicIntegerFieldUpdater.newUpdater(LoggingInterceptor::class.java, "requestLogged")
        private val responseLoggedUpdater : AtomicIntegerFieldUpdater<LoggingInterceptor> =
            AtomicIntegerFieldUpdater.newUpdater(LoggingInterceptor::class.java, "responseLogged")
    }

    /**
     * Waits for the request flush, then logs the trimmed message directly, bypassing both buffers.
     */
    suspend fun logMessage(message: String) {
        requestMutex.await()
        logger.log(message.trim())
    }

    fun appendRequest(message: String) {
        requestBuffer.append(message.trim()).append('\n')
    }

    suspend fun appendResponse(message: String) {
        requestMutex.await()
        responseBuffer.append(message)
    }

    fun flushRequest() {
        val mutex = requestMutex
        // The 0 to 1 compareAndSet succeeds for the first caller only, and later calls return
        // without logging.
        val requestFirstFlush = requestLoggedUpdater.compareAndSet(this, 0, 1)
        if (!requestFirstFlush) {
            return
        }
        try {
            val message = requestBuffer.toString().trim()
            if (message.isNotEmpty()) {
                logger.log(message)
            }
        } finally {
            // Completing in finally frees anyone waiting on requestMutex even if logging throws.
            mutex.complete()
        }
    }

    suspend fun flushResponse() {
        val responseFirstFlush = responseLoggedUpdater.compareAndSet(this, 0, 1)
        if (responseFirstFlush) {
            // The request part is always logged before the response part.
            requestMutex.await()
            val message = responseBuffer.toString().trim()
            if (message.isNotEmpty()) {
                logger.log(message)
            }
        }
    }
}
