/*
 * Reads an activity's window bounds through reflection on the windowConfiguration field of its
 * Configuration and returns a copy of the Rect from getBounds. If the field or method is missing
 * or inaccessible, or the call throws, the failure is logged and b31.a supplies the bounds.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log
import java.lang.reflect.InvocationTargetException

object WindowBoundsProvider2 : z21 {
    @SuppressLint("BlockedPrivateApi", "BanUncheckedReflection")
    override fun a(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        try {
            val field = Configuration::class.java.getDeclaredField("windowConfiguration")
            field.isAccessible = true
            val r = field.get(configuration)
            // A null result throws NullPointerException, and a non-Rect result fails the cast;
            // neither exception is caught below, so both propagate.
            val result = r::class.java.getDeclaredMethod("getBounds").invoke(r)!!
            return Rect(result as Rect)
        } catch (e: Exception) {
            when (e) {
                is NoSuchFieldException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InvocationTargetException,
                -> Log.w(z21.a.b, e)

                else -> throw e
            }
        }
        return b31.a(activity)
    }
}
