/*
 * Returns the calling thread's Choreographer; the suspend modifier adds no suspension point.
 */
package unnamed

import android.view.Choreographer

internal suspend fun ChoreographerSupplierCoroutine(): Choreographer = Choreographer.getInstance()
