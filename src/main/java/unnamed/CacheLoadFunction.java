/*
 * Function object whose behavior is chosen by kind. Kind 0 loads the functions of a given name for
 * a ProtoMemberScope: it turns the stored bytes for that name into FunctionProto messages, loads
 * each one through the scope's member loader, lets the scope complete the list and returns it
 * compacted. Any other kind registers the captured path as a JS asset with two default sources.
 */
package unnamed;

import kotlin.Unit;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptyList;

public final class CacheLoadFunction implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the function loader, anything else for asset
     * registration.
     */
    public final int kind;
    /**
     * A LazyIndex when kind is 0 and an asset path String otherwise; the casts in invoke rely on
     * kind matching what was captured.
     */
    public final Object captured;

    public CacheLoadFunction(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override  // Function1
    public final Object invoke(Object p0) {
        int kind = this.kind;
        Object captured = this.captured;
        switch(kind) {
            case 0: {
                ProtoMemberScope.LazyIndex index = (ProtoMemberScope.LazyIndex)captured;
                NameWrapper name = (NameWrapper)p0;
                LinkedHashMap functionBytes = index.functionBytes;
                ProtoParser parser = FunctionProto.PARSER;
                ProtoMemberScope scope = index.outer;
                byte[] bytes = (byte[])functionBytes.get(name);
                Collection collection;
                if(bytes != null) {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                    collection = (Collection)SequenceUtils.toList(SequenceFactory.generate(new DelimitedProtoReader(parser, inputStream, scope)));
                }
                else {
                    // A name with no stored bytes yields no protos, but completeFunctions still
                    // runs on the empty list.
                    collection = EmptyList.INSTANCE;
                }
                ArrayList list = new ArrayList<>(collection.size());
                for(FunctionProto proto: (Iterable<FunctionProto>)collection) {
                    MemberLoader loader = scope.context.memberLoader;
                    list.add(loader.loadFunction(proto, false));
                }
                // The scope receives the mutable list before compaction, so compact works on the
                // list as completeFunctions leaves it.
                scope.completeFunctions(name, list);
                return (Collection)CollectionUtils.compact(list);
            }
            default: {
                String path = (String)captured;
                AssetConfig.Builder.JsAssets jsAssets = (AssetConfig.Builder.JsAssets)p0;
                AssetSource[] sources = new AssetSource[2];
                // Both entries hold the same default source.
                sources[1] = sources[0] = AssetSources.DEFAULT;
                jsAssets.register(path, sources);
                return Unit.INSTANCE;
            }
        }
    }
}
