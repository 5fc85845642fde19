/*
 * Implements three unrelated one-argument callbacks in one class. The constructor's kind picks the
 * branch, and captured holds the state that branch needs. Kind 0 loads a component for a feed
 * entry, kind 1 adds a named parameter to a request section builder, and any other kind returns
 * the type of a function's value parameter.
 */
package unnamed;

import kotlin.Unit;
import java.io.InputStream;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ComponentLoader implements Function1 {
    public final int kind;
    public final Object captured;

    public ComponentLoader(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    // kind selects which of the captured lambda bodies runs
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            // Returns a bound component, or null when no component can be made for the entry.
            case 0: {
                ComponentHolder holder = (ComponentHolder) captured;
                FeedEntry it = (FeedEntry) obj;
                it.getClass();
                ResourceHolder resourceHolder = (ResourceHolder) holder;
                Module module = resourceHolder.resources;
                AttributeKey key = ComponentKeys.KEY;
                key.getClass();
                boolean hasKey = it.attributes.has(key);
                LoadedComponent result = null;
                InputStream inputStream;
                // Only an entry whose attributes hold ComponentKeys.KEY gets a resource stream.
                // Other entries produce no stream and therefore a null result.
                if (!hasKey) {
                    inputStream = null;
                } else {
                    ResourceStreamLoader resourceStreamLoader = module.loader;
                    ResourceNamer.INSTANCE.getClass();
                    String path = ResourceNamer.toPath(it);
                    resourceStreamLoader.getClass();
                    inputStream = ResourceStreamLoader.openResource(path);
                }
                LoadedComponent component;
                // A null stream from openResource also leads to a null result, the same as a
                // missing key.
                if (inputStream != null) {
                    component = LoadedComponent.Factory.create(it, resourceHolder.context, resourceHolder.options, inputStream);
                } else {
                    component = null;
                }
                if (component != null) {
                    ComponentRegistry components = holder.components;
                    // The holder's components must be set before this callback runs. Otherwise an
                    // uninitialized-property exception is thrown after the component was already
                    // created.
                    if (components == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("components");
                        throw null;
                    }
                    component.bind(components);
                    result = component;
                }
                return result;
            }
            // Adds the captured name with the NONE value to the section being built, and returns
            // Unit.
            case 1: {
                String name = (String) captured;
                RequestParams.Section.Builder receiver = (RequestParams.Section.Builder) obj;
                receiver.getClass();
                receiver.add(name, ParamValues.NONE);
                return Unit.INSTANCE;
            }
            default: {
                ParameterDescriptor parameter = (ParameterDescriptor) captured;
                CallableDescriptor member = (FunctionDescriptor) obj;
                member.getClass();
                // Uses the captured parameter's index to pick the value parameter at the same
                // position in the given function. A function with fewer parameters throws
                // IndexOutOfBoundsException.
                KotlinType type2 = ((ParameterDescriptor) member.getValueParameters().get(parameter.getIndex())).getType();
                type2.getClass();
                return type2;
            }
        }
    }
}
