/*
 * Lazily computed value whose kind chooses between two results. Kind 0 gathers member names of a
 * deserialized class. Any other kind builds a frozen map of tagged items. Each result is built
 * fresh on every invoke from the source object, and source must be of the type its kind expects.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.collections.builders.MapBuilder;

public final class ValueProvider7 implements Function0 {

    public final int kind;
    public final Object source;

    public ValueProvider7(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                DeserializedClass.Members members = (DeserializedClass.Members) source;
                HashSet hashSet = new HashSet<>();
                DeserializedClass deserializedClass = members.outer;
                AbstractItemRepository abstractItemRepository = deserializedClass.itemRepository;
                DecodingContext context = deserializedClass.context;
                ClassMessage classMessage = deserializedClass.classMessage;
                for (AbstractDescriptor abstractDescriptor : (Collection<AbstractDescriptor>) abstractItemRepository.getItems()) {
                    // Of the content collected for each repository item, only CallableMember and
                    // PlayerSession entries contribute names.
                    for (Descriptor descriptor : (Collection<Descriptor>) ContentSource.INSTANCE.collectItems(abstractDescriptor.getContent(), null, 3)) {
                        if ((descriptor instanceof CallableMember) || (descriptor instanceof PlayerSession)) {
                            hashSet.add(((ne1) descriptor).getName());
                        }
                    }
                }
                List<FunctionMessage> list = classMessage.functions;
                list.getClass();
                for (FunctionMessage function : list) {
                    // Function and property names are resolved through the context's name resolver
                    // into the same set, so a name found twice is kept once.
                    hashSet.add(NameLookup.getName(context.nameResolver, function.name));
                }
                List<Options> list2 = classMessage.properties;
                list2.getClass();
                for (Options property : list2) {
                    hashSet.add(NameLookup.getName(context.nameResolver, property.name));
                }
                // A union of the set with itself gives a new set holding the same names.
                return CollectionsKt.union(hashSet, hashSet);


            default:
                ArrayList arrayList = ((TaggedItemList) source).items;
                int size = arrayList.size();
                // The builder is sized to the item count before any entries are added.
                MapBuilder mapBuilder = new MapBuilder<>(size);
                int count = arrayList.size();
                for (int index = 0; index < count; index++) {
                    TaggedItem item = (TaggedItem) arrayList.get(index);
                    Object tag = item.tag;
                    int id = item.id;
                    // An untagged item is keyed by its id alone. A tagged one is keyed by id plus
                    // tag, so the same id with two different tags gives two distinct keys.
                    Object key = tag != null ? new IdTagKey(Integer.valueOf(id), item.tag) : Integer.valueOf(id);
                    FrozenMap.putEntry(mapBuilder, key, item);
                }

                return new FrozenMap<>(mapBuilder);

        }
    }
}
