/*
 * Turns a tagged value into a two-element list for saving: first the tag, saved in the given scope
 * through the registry's tag saver, then the raw value unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ArgsBuilderFunction implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        Object[] values = new Object[2];
        SaveScope scope = (SaveScope) first;
        TaggedValue taggedValue = (TaggedValue) second;
        int tag = taggedValue.tag;
        values[0] = Savers.save(new TaggedValue.Tag(tag), SaverRegistry.tagSaver, scope);
        values[1] = taggedValue.value;
        return CollectionsKt___CollectionsKt.listOf(values);
    }
}
