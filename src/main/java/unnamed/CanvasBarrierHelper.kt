/*
 * Switches a Canvas between reorder and in-order drawing by inserting a barrier. From Android Q,
 * CanvasHelper's enableZ and disableZ are used; on older versions the hidden Canvas barrier
 * methods are looked up by reflection once, cached in the fields, and invoked on each call. Lookup
 * and call failures are swallowed, so the canvas is then left unchanged.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrierHelper {
    /**
     * Set after the first lookup attempt, successful or not, so reflection runs at most once; a
     * failed lookup leaves the methods null for every later call.
     */
    private var reflectionInitialized = false
    private var insertReorderBarrierMethod: Method? = null
    private var insertInorderBarrierMethod: Method? = null

    @SuppressLint("SoonBlockedPrivateApi")
    fun setReorderBarrier(canvas: Canvas, hasReorderBarrier: Boolean) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> if (hasReorderBarrier) CanvasHelper.enableZ(canvas)
                else CanvasHelper.disableZ(canvas)
            else -> {
                if (!reflectionInitialized) {
                    try {
                        val classBarrier: Class<*>? = Canvas::class.java
                        // On P the lookup goes through a reflected getDeclaredMethod, invoked with
                        // the Canvas class, the method name and an empty parameter-type array.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            val getDeclaredMethodMethod = Class::class.java.getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java, arrayOf<Class<*>>()::class.java
                            )
                            insertReorderBarrierMethod = getDeclaredMethodMethod.invoke(
                                classBarrier,
                                "insertReorderBarrier",
                                emptyArray<Class<*>>()
                            ) as Method?
                            insertInorderBarrierMethod = getDeclaredMethodMethod.invoke(
                                classBarrier,
                                "insertInorderBarrier",
                                emptyArray<Class<*>>()
                            ) as Method?
                        } else {
                            insertReorderBarrierMethod = classBarrier?.getDeclaredMethod(
                                "insertReorderBarrier"
                            )
                            insertInorderBarrierMethod = classBarrier?.getDeclaredMethod(
                                "insertInorderBarrier"
                            )
                        }
                        // Hidden methods must be made accessible before invoke, or the call would
                        // throw IllegalAccessException.
                        insertReorderBarrierMethod?.isAccessible = true
                        insertInorderBarrierMethod?.isAccessible = true
                    } catch (e: IllegalAccessException) {
                        // Barrier methods are optional; lookup failures are ignored
                    } catch (e: InvocationTargetException) {
                    } catch (e: NoSuchMethodException) {
                    }
                    reflectionInitialized = true
                }
                try {
                    // true inserts a reorder barrier, false an in-order barrier; a null method
                    // skips the call.
                    if (hasReorderBarrier) insertReorderBarrierMethod?.invoke(canvas)
                    if (hasReorderBarrier.not()) insertInorderBarrierMethod?.invoke(canvas)
                } catch (e: IllegalAccessException) {
                    // Barrier methods are optional; call failures are ignored
                } catch (e: InvocationTargetException) {
                }
            }
        }
    }
}
