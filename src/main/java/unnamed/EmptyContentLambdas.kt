@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object EmptyContentLambdas {
    /**
     * Composable lambda with an empty body.
     */
    val content: ComposableLambdaHolder = ComposableLambdaHolder(210148896, { composer: Composer, changed: Int ->
        // Skips the group when the composer reports nothing to run.
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.skipToGroupEnd()
        }
    }, false)
}
