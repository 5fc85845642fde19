/*
 * Two-argument function that only casts its scope and returns the value held in the box.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ProjectFieldFunction implements Function2 {
  @Override
  public final Object invoke(Object scope, Object holder) {
    SaveScope saveScope = (SaveScope) scope;
    ValueBox box = (ValueBox) holder;
    return box.value;
  }
}
