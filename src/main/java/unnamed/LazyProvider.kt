/*
 * Function object whose switchKey selects the result. Key 0 returns the activity's default
 * view-model creation extras; any other key describes the element's Java type.
 */
package unnamed

import com.flipboard.composeBridge.ComposeBridgeActivity

internal class LazyProvider(
    private val `this`: Any,
    private val switchKey: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (switchKey) {
            0 -> (`this` as ComposeBridgeActivity).defaultViewModelCreationExtras
            else -> TypeDescriptors.describe((`this` as TypedElement).javaType())
        }
    }
}
