/*
 * Assigns layout widgets to horizontal or vertical groups and checks size behaviours. resolveGroup
 * finds, merges or creates the group for a widget in one orientation and records its id on the
 * widget. It then passes the group to the widget's anchors and, for helpers, to the helper's group
 * in the other orientation. isWrapOrFixed tests whether either dimension has a wrap, fixed or
 * qualifying match-parent size.
 */
package unnamed;

import java.util.ArrayList;

public final class WidgetGroups {
    public static WidgetGroup resolveGroup(Widget widget, int group_type, ArrayList<WidgetGroup> widgetGroups, WidgetGroup group) {
        int groupID;
        WidgetGroup widgetGroup;
        ArrayList<Widget> widgetList;

        // group_type 0 reads the horizontal id and 1 the vertical one; the code treats -1 as a
        // widget without a group.
        groupID = group_type == 0 ? widget.horizontalGroup : widget.verticalGroup;
        // The widget already sits in a group other than the one passed in. The code finds that
        // group in the list, calls merge on the passed group with it, removes the passed group,
        // and continues with the found one.
        if (groupID != -1 && (group == null || groupID != group.id)) {
            for (int i = 0; i < widgetGroups.size(); i++) {
                WidgetGroup candidate = widgetGroups.get(i);
                if (candidate.id == groupID) {
                    if (group != null) {
                        group.merge(group_type, candidate);
                        widgetGroups.remove(group);
                    }
                    group = candidate;
                    break;
                }
            }
        } else {
            // Here the widget's id equals the passed group's id, so the widget is already placed
            // and the group is returned unchanged.
            if (groupID != -1) {
                return group;
            }
        }

        if (group == null) {
            // A container with no group takes the group of its first child that has one in this
            // orientation, provided that group is in the list.
            if (widget instanceof ConstraintContainer) {
                ConstraintContainer constraintContainer = (ConstraintContainer) widget;
                int childIndex = 0;
                while (true) {
                    if (childIndex >= constraintContainer.childCount) {
                        groupID = -1;
                        break;
                    }
                    Widget child = constraintContainer.children[childIndex];
                    if (group_type == 0 && (groupID = child.horizontalGroup) != -1) {
                        break;
                    }
                    if (group_type == 1) {
                        groupID = child.verticalGroup;
                        if (groupID != -1) {
                            break;
                        }
                    }
                    childIndex++;
                }
                if (groupID != -1) {
                    for (int i = 0; i < widgetGroups.size(); i++) {
                        widgetGroup = widgetGroups.get(i);
                        if (widgetGroup.id == groupID) {
                            group = widgetGroup;
                            break;
                        }
                    }
                }
            }
            if (group == null) {
                widgetGroup = new WidgetGroup();
                widgetGroup.widgets = new ArrayList<>();
                widgetGroup.next = null;
                widgetGroup.position = -1;
                // New ids come from the shared static counter, so ids keep increasing across all
                // groups created here.
                int nextId = WidgetGroup.nextId;
                WidgetGroup.nextId = nextId + 1;
                widgetGroup.id = nextId;
                widgetGroup.orientation = group_type;
                group = widgetGroup;
            }
            widgetGroups.add(group);
        }

        widgetList = group.widgets;
        // A widget already in the group returns early, so a repeated call adds nothing twice.
        if (widgetList.contains(widget)) {
            return group;
        } else {
            widgetList.add(widget);
            if (widget instanceof ConstraintHelper) {
                ConstraintHelper constraintHelper = (ConstraintHelper) widget;
                Optimizer optimizer = constraintHelper.helperGroup;
                // A helper resolves its own group in the opposite orientation: helperType 0
                // resolves with 1, and any other type with 0.
                optimizer.resolve(constraintHelper.helperType == 0 ? 1 : 0, group, widgetGroups);
            }

            groupID = group.id;
            if (group_type == 0) {
                widget.horizontalGroup = groupID;
                widget.horizontalBase.resolve(group_type, group, widgetGroups);
                widget.horizontalBaseline.resolve(group_type, group, widgetGroups);
            } else {
                widget.verticalGroup = groupID;
                widget.verticalBase.resolve(group_type, group, widgetGroups);
                widget.verticalBaseline.resolve(group_type, group, widgetGroups);
                widget.verticalCenter.resolve(group_type, group, widgetGroups);
            }

            widget.baseline.resolve(group_type, group, widgetGroups);
            return group;
        }
    }

    public static boolean isWrapOrFixed(Widget.SizeBehavior mOriginWidth, Widget.SizeBehavior mOriginHeight, Widget.SizeBehavior sizeBehavior,
        Widget.SizeBehavior sizeBehavior2) {
        Widget.SizeBehavior fixed = Widget.SizeBehavior.FIXED;
        boolean horizontal;
        // Each side is true for FIXED or WRAP_CONTENT, or for MATCH_PARENT when the origin size is
        // not WRAP_CONTENT. Example: a MATCH_PARENT width with a WRAP_CONTENT origin is false, yet
        // a FIXED height makes the result true.
        if (sizeBehavior != fixed) {
            Widget.SizeBehavior wrap = Widget.SizeBehavior.WRAP_CONTENT;
            horizontal = sizeBehavior == wrap || (sizeBehavior == Widget.SizeBehavior.MATCH_PARENT && mOriginWidth != wrap);
        } else {
            horizontal = true;
        }
        boolean vertical;
        if (sizeBehavior2 != fixed) {
            Widget.SizeBehavior wrap = Widget.SizeBehavior.WRAP_CONTENT;
            vertical = sizeBehavior2 == wrap || (sizeBehavior2 == Widget.SizeBehavior.MATCH_PARENT && mOriginHeight != wrap);
        } else {
            vertical = true;
        }
        return horizontal || vertical;
    }
}
