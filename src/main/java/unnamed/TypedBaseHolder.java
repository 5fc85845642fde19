/*
 * Abstract generic subclass of BaseHolder that adds no members of its own.
 */
package unnamed;

public abstract class TypedBaseHolder<T> extends BaseHolder<T> {
}
