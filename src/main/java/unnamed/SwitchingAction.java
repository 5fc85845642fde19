/*
 * Two-mode action chosen by kind. Kind 0 treats target as a State holding a Size and returns a
 * Boolean taken from its packed value. Any other kind treats target as a FlipComposeScreen,
 * triggers its back press and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Size;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingAction implements Function0 {

  public final int kind;
  public final Object target;

  public SwitchingAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    Object obj = this.target;
    switch (kind) {
      case 0:
        // Compares the packed value, without its sign bits, against a sentinel.
        return (((Size) ((State) obj).getValue()).getPackedValue() & 0x7fffffff7fffffffL) != 9205357640488583168L;
      default:
        ((FlipComposeScreen) obj).onBackPressed();
        return Unit.INSTANCE;
    }
  }
}
