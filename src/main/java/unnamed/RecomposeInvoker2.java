/*
 * Recompose lambda that calls BrandThemeWithColors again with the captured arguments and the
 * composer supplied by the Compose runtime.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class RecomposeInvoker2 implements Function2 {
   public final ThemeState composer;
   public final ThemeState applier;
   public final CoroutineScopeHolder content;
   public final int changedBits;
   public final int defaultBits;

   public RecomposeInvoker2(ThemeState composer, ThemeState applier, CoroutineScopeHolder content, int changedBits, int defaultBits) {
      this.composer = composer;
      this.applier = applier;
      this.content = content;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer currentComposer = (Composer)composerArg;
      ((Integer)changed).getClass();
      // Bit 0 is forced on before updateChangedFlags. The incoming changed Integer is only checked
      // for null, so the captured changedBits and defaultBits drive the restarted call.
      int updatedBits = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
      BrandThemeKt.BrandThemeWithColors(this.composer, this.applier, this.content, currentComposer, updatedBits, this.defaultBits);
      return Unit.INSTANCE;
   }
}
