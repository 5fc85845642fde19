/*
 * Holds one DashPathEffect, exposed to Java as a public field.
 */
package unnamed

import android.graphics.DashPathEffect

class DashEffectHolder(@JvmField val effect: DashPathEffect)
