package unnamed;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/**
 * Every invoke builds a new OkHttpClient from a fresh default builder; no instance is shared.
 */
public final class ObjectFactory implements Function0 {

    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }
}
