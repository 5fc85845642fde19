/*
 * Callback that receives an init success flag and an optional SdkError.
 */
package unnamed

/** Receives the outcome of the identity SDK's initialisation. */
fun interface SdkInitListener {
    fun onInitialized(success: Boolean, error: SdkError?)
}
