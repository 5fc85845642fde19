/*
 * Protobuf-style message: a count, serialization to an output, and builders that merge from input
 * with an extension registry.
 */
package unnamed;

public interface ProtoMessage extends ProtoMessageOrBuilder {
    int getCount();

    interface Builder extends Cloneable, ProtoMessageOrBuilder {
        ProtoMessage build();

        Builder mergeFrom(ProtoInput input, ProtoExtensionRegistry registry);
    }

    Builder toBuilder();
    Builder newBuilderForType();
    void writeTo(ProtoOutput output);
}
