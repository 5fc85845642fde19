/*
 * Function0 that picks its work by kind. Kind 0 flattens a producer group, kind 1 refreshes the
 * save button of an edit-profile screen, and any other value returns the primary text color
 * attribute resolved against a section page's activity. target is cast to the type each kind
 * expects.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.EditProfileActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptyList;
import kotlin.reflect.KProperty;
import kotlin.collections.CollectionsKt;

public final class TaskInvoker2 implements Function0 {
    public final int kind;
    public final Object target;

    public TaskInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch(kind)
        {
            case 0:
            {
                ProducerGroup group = (ProducerGroup)target;
                List producers = group.producers;
                ArrayList results = new ArrayList();
                int size = ((Collection)producers).size();
                for(int i = 0; i < size; ++i)
                {
                    // Each producer returns a list, and the lists are joined in producer order:
                    // producers that yield [a] and [b, c] give [a, b, c].
                    CollectionsKt.addAll(results, ((Iterable)((List)((Function0)producers.get(i)).invoke())));
                }
                // The producers are replaced by an empty list after one run, so a second call
                // returns an empty result.
                group.producers = EmptyList.INSTANCE;
                return results;
            }
            case 1:
            {
                EditProfileActivity activity = (EditProfileActivity)target;
                KProperty<Object>[] properties = EditProfileActivity.delegatedProperties;
                activity.updateSaveButton();
                return Unit.INSTANCE;

            }
        }
        // Reached for every kind other than 0 and 1.
        return ThemeUtils.getThemeAttrColor(flipboard.core.R.attr.textPrimary, ((SectionPageModel)target).getActivity());
    }
}
