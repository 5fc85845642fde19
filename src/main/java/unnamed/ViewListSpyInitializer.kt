/*
 * Builds a ViewList and, through reflection, replaces the global window manager instance's view
 * list field with spy applied to the current list. spy comes from the ViewList's
 * WaiterCollectionAppender. Any reflection failure is logged under "WindowManagerSpy", and the
 * ViewList is returned either way.
 */
package unnamed

import android.util.Log
import android.view.View
import kotlin.jvm.internal.Lambda

object ViewListSpyInitializer : Lambda<ViewList>(0), Function0<ViewList> {

    override fun invoke () : ViewList {
        val viewList = ViewList()
        val globalClass = WindowManagerReflection.globalClass
        val spy = viewList.WaiterCollectionAppender()
        try {
            val globalInstance = WindowManagerReflection.globalInstance.value
            // Either reflective lookup may yield null, in which case the field is left unchanged.
            if (globalInstance != null) {
                val viewListField = WindowManagerReflection.viewListField.value
                if (viewListField != null) {
                    // Replace the global view list with the wrapping list
                    val viewList = viewListField.get(globalInstance) as ArrayList<View>
                    viewListField.set(globalInstance, spy(viewList))
                }
            }
        } catch (ex : Throwable) {
            Log.w("WindowManagerSpy", ex)
        }
        return viewList
    }

}
