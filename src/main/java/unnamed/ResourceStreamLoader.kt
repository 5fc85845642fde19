/*
 * Opens a classpath resource as a stream, with URL connection caching turned off.
 */
package unnamed

import java.io.InputStream

object ResourceStreamLoader {
    fun openResource(classPath: String): InputStream? {
        val classLoader =
            ResourceStreamLoader::class.java.classLoader
                ?: return ClassLoader.getSystemResourceAsStream(classPath)
        val url = classLoader.getResource(classPath) ?: return null
        val connection = url.openConnection()
        connection.useCaches = false
        return connection.inputStream
    }
}
