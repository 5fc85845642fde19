/*
 * Zero-argument function that builds a result for a deserialized method. It resolves a SourceInfo
 * from the source key in the owner's context, then asks the ResultFactory in that context's
 * settings to create a result from the source, the handler and the method's return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MethodCallAdapter implements Function0 {
    public final DeserializedCallable method;
    public final Options handler;
    public final CallOwner owner;

    public MethodCallAdapter(CallOwner owner, Options handler, DeserializedCallable method) {
        this.owner = owner;
        this.handler = handler;
        this.method = method;
    }

    @Override
    public Object invoke() {
        CallOwner owner = this.owner;
        CallContext request = owner.context;
        SourceInfo source = owner.resolveSource(request.sourceKey);
        ResultFactory factory = request.settings.factory;
        ReturnType returnType = method.getReturnType();
        return factory.create(source, handler, returnType);
    }
}
