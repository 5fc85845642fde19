/*
 * Lazily builds the type-parameter scope of a class from its proto data. Each topic becomes a
 * TypeParameterImpl carrying the owner, a name and a mapped source type. Parameters are also
 * indexed in a map keyed by each topic's order value, and the whole scope is linked to the
 * enclosing class's scope when the proto marks the class as nested. Upper bounds are filled in
 * only after the ClassResult exists, because converting them takes that result as context. This
 * lets a bound refer to parameters declared in the same scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ClassInfoLoader implements Function0 {
    public final ClassInfo.Result result;
    public final ClassInfo owner;

    public ClassInfoLoader(ClassInfo.Result result, ClassInfo owner) {
        this.result = result;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ClassInfo.Result result = this.result;
        ClassInfo owner = this.owner;
        // A class with no proto data gets the shared EMPTY scope, with no parameters and no
        // parent.
        if (result.getProto() == null) {
            return ClassResult.EMPTY;
        }
        ClassResult empty = ClassResult.EMPTY;
        ProtoByteBuf protoByteBuf = result.getProto();
        protoByteBuf.getClass();
        ArrayList topics = protoByteBuf.topics;
        Class enclosingClass = owner.javaClass.getEnclosingClass();
        ClassifierRef classifierRef;
        if (enclosingClass != null) {
            ProtoByteBuf proto = result.getProto();
            proto.getClass();
            // A JVM enclosing class is ignored unless the proto's IS_NESTED flag is set. Without
            // the flag the scope gets no parent.
            if (!ProtoFlags.IS_NESTED.getValue(proto, ProtoFlags.delegatedProperties[10])) {
                enclosingClass = null;
            }
            if (enclosingClass != null) {
                classifierRef = ReflectionBridge.factory.getClassifier(enclosingClass);
            } else {
                classifierRef = null;
            }
        } else {
            classifierRef = null;
        }
        ClassInfo classInfo;
        if (classifierRef instanceof ClassInfo) {
            classInfo = (ClassInfo) classifierRef;
        } else {
            classInfo = null;
        }
        LazyRef lazyResult;
        ClassInfo.Result value;
        ClassResult classResult;
        // The parent scope comes from the enclosing ClassInfo's lazily loaded result. It is null
        // if the classifier is not a ClassInfo, has no lazy result, or that result is null.
        if (classInfo != null && (lazyResult = classInfo.lazyResult) != null && (value = (ClassInfo.Result) lazyResult.getValue()) != null) {
            classResult = value.getClassResult();
        } else {
            classResult = null;
        }
        ClassLoader loaderOf = ClassLoaders.loaderOf(owner.javaClass);
        topics.getClass();
        int size = IterableUtils.collectionSizeOrDefault(topics, 10);
        ArrayList arrayList = new ArrayList(size);
        // Builds one parameter per topic in topic order, so position i of arrayList matches
        // topics.get(i). The bound loop below relies on this.
        for (Topic topicA : (ArrayList<Topic>) topics) {
            String interned = topicA.name;
            TypeRef typeRef = TypeMapper.mapType(topicA.source);
            ProtoFlags.HAS_NAME.getValue(topicA, ProtoFlags.delegatedProperties[49]);
            arrayList.add(new TypeParameterImpl(owner, interned, typeRef));
        }
        IndexedIterable indexedTopics = CollectionQueries.withIndex(topics);
        int capacity = RangesUtil.mapCapacity(IterableUtils.collectionSizeOrDefault(indexedTopics, 10));
        // The map capacity never drops below 16, whatever the topic count.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map indexedMap = new LinkedHashMap(initialCapacity);
        Iterator it2 = indexedTopics.iterator();
        while (true) {
            IndexedIterator indexedIterator = (IndexedIterator) it2;
            if (!indexedIterator.iterator.hasNext()) {
                break;
            }
            IndexedItem it3 = (IndexedItem) indexedIterator.next();
            int index = it3.index;
            // The key is the topic's own order value, not its list position. Lookups by order
            // therefore work even when order values do not match the positions.
            indexedMap.put(((Topic) it3.value).order, arrayList.get(index));
        }
        // Created before any bounds are set. The same instance is passed to every bound conversion
        // below and is the value returned.
        ClassResult result2 = new ClassResult(arrayList, indexedMap, classResult);
        Iterator it4 = arrayList.iterator();
        int position = 0;
        while (it4.hasNext()) {
            int nextPosition = position + 1;
            TypeParameterImpl upper = (TypeParameterImpl) it4.next();
            // Pairs each parameter with the topic at the same position, tracked by the position
            // counter.
            ArrayList items = ((Topic) topics.get(position)).items;
            int itemCount = IterableUtils.collectionSizeOrDefault(items, 10);
            ArrayList arrayList$iv$iv = new ArrayList(itemCount);
            List upperBounds = arrayList$iv$iv;
            for (ProtoItem item : (ArrayList<ProtoItem>) items) {
                arrayList$iv$iv.add(TypeMapper.convert(item, loaderOf, result2, null));
            }
            // A topic with no items gets a single-element list holding DEFAULT_BOUND, so
            // upperBounds is never empty.
            if (arrayList$iv$iv.isEmpty()) {
                upperBounds = CollectionsKt.listOf(DefaultBounds.DEFAULT_BOUND);
            }
            upper.getClass();
            upper.upperBounds = upperBounds;
            position = nextPosition;
        }
        return result2;
    }
}
