/*
 * Resolves a nested class name in an owning class's scope to a ClassDescriptor, or returns null
 * when nothing matches. invoke checks three name sources in a fixed order: names the class finder
 * can load, names produced by the synthetic resolver, and names that have a serialized ClassProto.
 * Only the first category containing the name is tried, so a name listed by classNames never falls
 * through to the later sources, even when the finder returns nothing.
 */
package unnamed;

import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class ClassResolver implements Function1 {
    public final ClassNameScope scope;
    public final ResolverContext context;

    public ClassResolver(ClassNameScope scope, ResolverContext context) {
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object o) {
        NameWrapper name = (NameWrapper) o;
        name.getClass();
        ClassNameScope scope = this.scope;
        Function0 classNames = scope.classNames;
        ClassDescriptor owner = scope.owner;
        // The set is fetched through the scope's supplier on each call.
        boolean contains = ((Set) classNames.invoke()).contains(name);
        ResolverContext context = this.context;
        if (contains) {
            ClassFinder finder = context.components.classFinder;
            QualifiedClassId ownerId = ClassIds.classIdOf(owner);
            ownerId.getClass();
            QualifiedClassId classId = ownerId.createNested(name);
            ClassSource source = scope.source;
            // The request looks up the name nested under the owner's class id; a null result falls
            // through to the final return null.
            ClassSource found = finder.findClass(new ClassFinder.Request(classId, source, 2));
            if (found != null) {
                ProtoBasedClassDescriptor descriptor = new ProtoBasedClassDescriptor(context, owner, found, null);
                // The new descriptor is registered before it is returned.
                context.components.classRegistry.register(descriptor);
                return descriptor;
            }
        } else if (scope.generatedNames.invoke().contains(name)) {
            ResultCollector collector = SetUtils.newCollector();
            context.components.syntheticResolver.generateClasses(owner, name, collector, context);
            SizedCollection generated = SetUtils.toCollection(collector);
            int count = generated.count();
            // Zero generated classes yields null, exactly one is returned, and two or more are
            // passed to ThrowHelper together with the duplicate list.
            if (count != 0) {
                if (count == 1) {
                    return (ClassDescriptor) CollectionsKt.single(generated);
                }
                ThrowHelper.throwWithMessage(generated, "Multiple classes with same name are generated: ");
                return null;
            }
        } else {
            ClassProto proto = scope.classProtos.invoke().get(name);
            if (proto != null) {
                ResolverComponents components = context.components;
                // The descriptor gets a lazy value wrapping a DeferredInvoker over the scope, a
                // child context derived from the proto, and a source element made for that proto.
                Storage.LazyValue lazyValue = components.storageManager.createLazy(new DeferredInvoker(scope, 0));
                return DescriptorFactory.createClassDescriptor(components.storageManager, scope.owner, name, lazyValue,
                        ProtoContexts.childContext(context, proto), components.sourceFactory.sourceFor(proto));
            }
        }
        return null;
    }
}
