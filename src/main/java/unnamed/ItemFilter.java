/*
 * RxJava Predicate whose test override drops the checked Throwable, so lambdas need not declare
 * it.
 */
package unnamed;

@FunctionalInterface
public interface ItemFilter<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
    @Override
    boolean test(T item);
}
