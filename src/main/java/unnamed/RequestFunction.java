package unnamed;

/** RxJava's function, under the name the app's stream mappers implement. */
@FunctionalInterface
public interface RequestFunction<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
}
