/*
 * Supplies Gson-backed body converters for a REST client. For both responses and requests, it asks
 * the shared Gson instance for a TypeAdapter matching the requested Type and wraps that adapter in
 * a JSON converter.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverters extends BodyConverter.Factory {
    public final Gson gson;

    /**
     * A null Gson is reported through Checks, and the method then returns null instead of a
     * factory.
     */
    public static GsonConverters create(final Gson gson) {
        if (gson == null) {
            Checks.reportNull("gson == null");
            return null;
        }
        return new GsonConverters(gson);
    }

    public GsonConverters(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final BodyConverter<ResponsePayload, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final RestClient client) {
        final Gson gson = this.gson;
        // The annotations and the client are ignored; only the Type decides which adapter is used.
        final TypeAdapter adapter = gson.getAdapter(new TypeToken<Object>(type));
        return new JsonResponseBodyConverter<Object>(gson, adapter);
    }

    @Override
    public final BodyConverter<?, RequestPayload> requestBodyConverter(final Type type, final Annotation[] annotations, final Annotation[] array, final RestClient client) {
        final Gson gson = this.gson;
        final TypeAdapter adapter = gson.getAdapter(new TypeToken<Object>(type));
        return new JsonRequestBodyConverter<Object>(gson, adapter);
    }
}
