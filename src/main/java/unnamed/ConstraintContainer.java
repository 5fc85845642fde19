/*
 * Container widget whose children sit in an array where only the first childCount slots count, and
 * which can add them all to a layout group before resolving each one's group.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintContainer extends LayoutWidget {
  public LayoutWidget[] children = new LayoutWidget[4];
  public int childCount = 0;

  // Hook for subclasses; does nothing here.
  public void reset() {
  }

  public final void resolveGroups(
      int dir, LayoutGroup group, ArrayList linearDependencies) {
    // The first pass adds each child to the group's widget list and skips any already present, so
    // this container adds no duplicates.
    for (int i = 0; i < childCount; i++) {
      LayoutWidget mChild = children[i];
      ArrayList<LayoutWidget> widgets = group.widgets;
      if (!widgets.contains(mChild)) {
        widgets.add(mChild);
      }
    }
    // The second pass resolves each child against the group only after every child has been added.
    for (int i = 0; i < childCount; i++) {
      WidgetGroups.resolveGroup(children[i], dir, linearDependencies, group);
    }
  }
}
