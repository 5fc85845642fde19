package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ResultListSupplier implements Function0 {

    public final ResultLoader loader;
    public final ProtoMessage message;
    public final LoadOptions options;

    public ResultListSupplier(ResultLoader resultLoader, ProtoMessage protoMessage, LoadOptions loadOptions) {
        this.loader = resultLoader;
        this.message = protoMessage;
        this.options = loadOptions;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        List list;
        ResultLoader resultLoader = this.loader;
        ResourceInfo resourceInfo = resultLoader.context.source;
        SourceInfo sourceInfo = resultLoader.findSource(resourceInfo);
        if (sourceInfo != null) {
            ProtoMessage protoMessage = this.message;
            list = CollectionsKt.toList((Iterable) resultLoader.context.components.resolver.resolve(sourceInfo, protoMessage, this.options));
        } else {
            list = null;
        }
        // When no source is found, the shared empty list is returned, so callers never receive
        // null.
        return list == null ? EmptyList.INSTANCE : list;
    }
}
