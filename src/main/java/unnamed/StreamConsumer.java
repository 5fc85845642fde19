package unnamed;

/** RxJava's consumer, under the name the app's stream callbacks implement. */
@FunctionalInterface
public interface StreamConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
