/*
 * Zero-argument supplier that depends on kind, applied to one stored target across six separate
 * cases. The cases collect a tag group's names, run an optional action, drain deferred list
 * suppliers, resolve a scoped name, compute a focus rectangle, and find a button view in a section
 * page. The target must have the type its kind expects, or the cast throws.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class MultiSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    String[] names = new String[1];
                    TagGroup group = (TagGroup) target;
                    Iterable children = group.children;
                    names[0] = group.name;
                    // The set starts with the group's own name and then gains each child's tags in
                    // order. LinkedHashSet drops repeats, so a child tag equal to the group name
                    // appears once, at the front.
                    LinkedHashSet set = SetBuilders.linkedSetOf(names);
                    for (TagNode child : (Iterable<TagNode>) children) {
                        CollectionsKt.addAll(set, (Iterable) (Set) child.tags.getValue());
                    }
                    return set;
                }
            case 1:
                {
                    Function0<Unit> onAction = ((ActionNode) target).onAction;
                    if (onAction != null) {
                        onAction.invoke();
                    }
                    // Returns true even when no action is set.
                    return Boolean.TRUE;
                }
            case 2:
                {
                    DeferredListSource source = (DeferredListSource) target;
                    List pending = source.pendingSuppliers;
                    ArrayList list = new ArrayList<>();
                    int size = ((Collection) pending).size();
                    // The size is read once; each supplier's list is appended in order. The
                    // pending list is then replaced by the empty list, so a second call returns an
                    // empty list unless suppliers are added again.
                    for (int i = 0; i < size; i++) {
                        CollectionsKt.addAll(list, (Iterable) (List) ((Function0) pending.get(i)).invoke());
                    }
                    source.pendingSuppliers = EmptyList.INSTANCE;
                    return list;
                }
            case 3:
                {
                    ScopedLookup lookup = (ScopedLookup) target;
                    return lookup.scopeContext.resolve(lookup.name);
                }
            case 4:
                {
                    FocusTarget focusNode = ((FocusTracker) target).focusNode;
                    boolean attached = focusNode.node().attached;
                    FloatRect rect = null;
                    // Null is returned when the node is detached or its state reports no focus.
                    if (attached) {
                        FocusStateInfo state = focusNode.focusState();
                        if (state.getHasFocus()) {
                            if (state.isFocused()) {
                                rect = ((FocusRectProvider) focusNode).focusRect(null);
                            } else {
                                // the focused child decides the rectangle
                                FocusRectProvider active = NodeUtils.requireOwner(focusNode).getFocusOwner().activeFocusTarget();
                                if (active != null) {
                                    // The active target's rectangle is computed relative to this
                                    // node's coordinates.
                                    rect = active.focusRect(NodeUtils.coordinates(focusNode));
                                }
                            }
                        }
                    }
                    return rect;
                }
            default:
                // findViewById returns null when the root view holds no view with this id.
                return ((SectionPageModel) target).getRootView().findViewById(flipboard.core.R.id.toc_custom_feeds_empty_create_button);
        }
    }
}
