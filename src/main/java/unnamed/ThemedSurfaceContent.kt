/*
 * Composable lambda object that renders ThemedSurface.content with its captured arguments, or
 * skips to the end of its group when the composer says it need not run.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.runtime.InternalComposeApi

class ThemedSurfaceContent(
  val owner: CoroutineScopeHolder,
  val theme: Modifier,
  val header: Function2<Composer, Int, Unit>,
  val footer: Function2<Composer, Int, Unit>,
  val shape: Shape,
  val borderWidth: Long,
  val elevation: Long,
) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // When changed is 2 the first argument is false, which lets the composer skip.
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      ThemedSurface.content(owner, theme, header, footer, shape, borderWidth, elevation, composer, 0)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
