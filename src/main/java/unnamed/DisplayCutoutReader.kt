/*
 * Reads a display's cutout by reflection. It builds an empty android.view.DisplayInfo through its
 * public no-argument constructor, lets the display fill it through getDisplayInfo, and reads the
 * instance's displayCutout field. Failures are logged as warnings under BoundsHelper.TAG.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.Log
import android.view.Display
import android.view.DisplayCutout
import androidx.window.layout.util.BoundsHelper
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

object DisplayCutoutReader {

    // Reads the cutout through the hidden DisplayInfo class; returns null when reflection fails.
    @JvmStatic
    fun Display.getDisplayCutout(): DisplayCutout? {
        return try {
            val displayInfo = Class.forName("android.view.DisplayInfo")
            val displayInfoCleanInstance = displayInfo.getConstructor().apply {
                isAccessible = true
            }.newInstance()

            // getDeclaredMethod searches only this object's own runtime class. If that class
            // inherits getDisplayInfo rather than declaring it, the lookup throws and the result
            // is null.
            val getDisplayInfo = this.javaClass.getDeclaredMethod(
                "getDisplayInfo",
                displayInfoCleanInstance.javaClass
            ).apply {
                isAccessible = true
            }
            // Fills the new instance in place; the return value is not used.
            getDisplayInfo.invoke(this, displayInfoCleanInstance)

            val displayCutoutField: Field =
                displayInfoCleanInstance.javaClass.getDeclaredField("displayCutout").apply {
                    isAccessible = true
                }

            val displayCutout = displayCutoutField.get(displayInfoCleanInstance)
            // A null field, or a value of any other type, also gives null.
            if (displayCutout is DisplayCutout) {
                displayCutout
            } else {
                null
            }
        } catch (e: Exception) {
            // Only the listed reflection exceptions become a warning and null. Others, such as a
            // SecurityException, reach the caller.
            when (e) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is NoSuchFieldException,
                is IllegalAccessException,
                is InvocationTargetException,
                is InstantiationException,
                -> {
                    Log.w(BoundsHelper.TAG, e)
                    null
                }
                else -> throw e
            }
        }
    }
}
