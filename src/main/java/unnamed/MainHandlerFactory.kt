/*
 * Creates a Handler on a given Looper whose messages are asynchronous where the platform allows
 * this. On initialization, the object also tries to wrap the main looper's handler as a coroutine
 * dispatcher.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null
    const val DEFAULT_FLAG = 0

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and higher, Handler.createAsync is invoked reflectively as a static
            // method.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                // Below API 28, the hidden constructor is called with async set to true. If that
                // constructor is absent, a plain Handler(looper) without async messages is
                // returned.
                val declaredConstructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
                declaredConstructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }

    init {
        // Any Throwable from handler creation, including reflection errors not caught above,
        // yields null instead of failing object initialization.
        val mainDispatcher: HandlerDispatcher? = try {
            createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        } catch (e: Throwable) {
            null
        }
    }
}
