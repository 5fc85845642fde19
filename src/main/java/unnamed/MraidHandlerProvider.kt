/*
 * Lets an implementer supply its DTBAdMRAIDController. A null return is allowed.
 */
package unnamed

import com.amazon.device.ads.DTBAdMRAIDController

interface MraidHandlerProvider {
    fun getApsMraidHandler(): DTBAdMRAIDController?
}
