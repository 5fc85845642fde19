/*
 * Maps each Group to a stream of its items, for use with flatMap.
 */
package unnamed;

import flipboard.gui.section.Group;

import java.util.function.Function;

public final class GroupItemsStreamFunction implements Function {
  @Override
  public final Object apply(Object obj) {
    return ((Group) obj).getItems().stream();
  }
}
