/*
 * Loads the annotations of one callable parameter on demand. The constructor captures everything
 * the loader needs. invoke passes those values to the owner's annotation loader and copies the
 * result into a list. No result is cached, so each call to invoke asks the loader again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ListSupplier implements Function0 {
    public final MemberReader owner;
    public final SourceInfo source;
    public final ProtoMessage proto;
    public final CallableKind kind;
    public final int index;
    public final ParameterProto parameter;

    public ListSupplier(MemberReader owner, SourceInfo sourceInfo, ProtoMessage protoMessage, CallableKind kind, int index, ParameterProto parameter) {
        this.owner = owner;
        this.source = sourceInfo;
        this.proto = protoMessage;
        this.kind = kind;
        this.index = index;
        this.parameter = parameter;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        return CollectionsKt.toList((Iterable) this.owner.context.components.annotationLoader.loadParameterAnnotations(this.source, this.proto, this.kind, this.index, this.parameter));
    }
}
