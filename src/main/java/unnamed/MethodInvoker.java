/*
 * Lazily produces a WrappedValue for a deserialized member. When invoked, it turns the loader's
 * declaration into a container and asks the constant loader for a secondary value, using the
 * captured resolver and the member's return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Defers a call to the loader for the member's container and return type. */
public final class MethodInvoker implements Function0 {
  public final MemberLoader owner;
  public final Options resolver;
  public final DeserializedCallable method;

  public MethodInvoker(MemberLoader owner, Options resolver, DeserializedCallable method) {
    this.owner = owner;
    this.resolver = resolver;
    this.method = method;
  }

  @Override
  public final Object invoke() {
    MemberLoader loader = this.owner;
    LoadContext context = loader.context;
    // The container is taken from the loader's context when invoke runs, not when the invoker is
    // built.
    SourceInfo container = loader.toContainer(context.declaration);
    ConstantLoader constantLoader = context.components.constantLoader;
    ValueType returnType = this.method.getReturnType();
    return (WrappedValue) constantLoader.createSecondary(container, this.resolver, returnType);
  }
}
