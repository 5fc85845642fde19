/*
 * Three boolean-returning operations on an oz3 value, told apart only by name.
 */
package unnamed;

/**
 * Container operations on a disposable, each returning a boolean.
 */
public interface DisposableContainer {
    boolean a(oz3 disposable);

    boolean b(oz3 disposable);

    boolean c(oz3 disposable);
}
