/*
 * Holds a float constant, ln(0.78) / ln(0.9), which comes to about 2.358.
 */
package unnamed

import kotlin.math.ln

internal object FlingConstants {

    val decayRatio = (ln(0.78) / ln(0.9)).toFloat()

}
