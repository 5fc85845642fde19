/*
 * Throwing helpers typed Nothing, so Kotlin callers can use them as expressions and treat code
 * after them as unreachable; @JvmStatic exposes them to Java as statics.
 */
package unnamed

import java.io.FileNotFoundException

/**
 * Throw helpers; each call ends in the named exception.
 */
object Errors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /**
     * The path follows the message: raise("/a", "missing: ") throws with "missing: /a".
     */
    @JvmStatic
    fun raise(path: Any?, message: String): Nothing = throw FileNotFoundException(message + path)

    @JvmStatic
    fun reportNull(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun throwNoSuchElement(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException()
}
