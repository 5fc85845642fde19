/*
 * A WeakReference to a nullable T; get() returns null once the value is collected.
 */
package unnamed

import java.lang.ref.WeakReference

class WeakValue<T>(value: T?) : WeakReference<T?>(value)
