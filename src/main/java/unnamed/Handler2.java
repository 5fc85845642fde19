package unnamed;

/**
 * Declares no members, and T is unused within this type.
 */
@FunctionalInterface
public interface Handler2<T> {
}
