package unnamed;

/**
 * Single-method predicate over items.
 */
@FunctionalInterface
public interface ItemFilter<T> {
    boolean test(T item);
}
