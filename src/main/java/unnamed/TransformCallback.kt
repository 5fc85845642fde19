/*
 * Single-method callback that takes transform input, options and a TransformScope and returns an
 * untyped result.
 */
package unnamed

import androidx.compose.foundation.gestures.TransformScope

interface TransformCallback
{
    fun invokeWith(input: TransformInput, options: TransformOptions, scope: TransformScope): Any?
}
