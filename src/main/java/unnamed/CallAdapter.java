/*
 * Adapts a Retrofit Call to another return type. The factory supplies an adapter for a given type,
 * annotations and Retrofit instance.
 */
package unnamed;

import java.lang.annotation.Annotation;
import retrofit2.Call;
import retrofit2.Retrofit;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    Object adapt(Call call);

    Type responseType();

    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type type, Annotation[] annotationArr, Retrofit retrofit);
    }
}
