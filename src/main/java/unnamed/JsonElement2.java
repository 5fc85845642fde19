package unnamed;

import java.io.IOException;

/**
 * Base type of an element in a JSON tree.
 */
public abstract class JsonElement2 {
    @Deprecated
    public JsonElement2() {
    }

    /**
     * Returns this element as a JSON object, failing if it is not one.
     */
    public final MapValue asJsonObject() {
        if (this instanceof MapValue) {
            return (MapValue) this;
        }
        // A non-object element fails here, so the null return is never reached.
        LayoutMath.failWith(this, "Not a JSON Object: ");
        return null;
    }

    /**
     * Returns this element as a JSON primitive, failing if it is not one.
     */
    public final PrimitiveValue asJsonPrimitive() {
        if (this instanceof PrimitiveValue) {
            return (PrimitiveValue) this;
        }
        // A non-primitive element fails here, so the null return is never reached.
        LayoutMath.failWith(this, "Not a JSON Primitive: ");
        return null;
    }

    /**
     * Returns this element as a string; unsupported unless a subclass overrides it.
     *
     * @throws UnsupportedOperationException if the element has no string form
     */
    public String asString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns this element written as lenient JSON.
     */
    @Override
    public final String toString() {
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            StringBuilder builder = new StringBuilder();
            JsonStreamWriter writer = new JsonStreamWriter(new StreamUtils.BuilderWriter(builder));
            // Lenient output, so values that strict JSON rejects can still be printed.
            writer.setStrictness(ParseStrictness.LENIENT);
            // Fails early with a null pointer error if the element adapter is not set up.
            TypeAdapterRegistry.ELEMENT_ADAPTER.getClass();
            JsonElementWriter.write(this, writer);
            return builder.toString();
        } catch (IOException e) {
            // should never happen for writing to StringBuilder
            IoFailures.raise(e);
            return null;
        }
    }
}
