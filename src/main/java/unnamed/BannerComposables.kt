/*
 * Exposes one composable lambda instance, built once with a fixed key and tracking turned off,
 * whose block is the nested object and never emits any content.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance

object BannerComposables {

  val bannerLambda = composableLambdaInstance(
    key = -1131826196,
    tracked = false,
    block = BannerLambda
  )

  // Empty composable content: only skips its group when nothing changed.
  object BannerLambda : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
      // A value of 2 in the low two bits of changed means the inputs are known unchanged, so the
      // composer skips the group unless it must still execute.
      if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        composer.skipToGroupEnd()
      }
    }
  }

}
