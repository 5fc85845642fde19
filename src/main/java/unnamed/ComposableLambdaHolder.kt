/*
 * Aliases ComposableLambda and builds one with composableLambdaInstance, passing the arguments in
 * the order key, tracked, block.
 */
package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

typealias ComposableLambdaHolder = ComposableLambda

fun ComposableLambdaHolder(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    composableLambdaInstance(key, tracked, block)
