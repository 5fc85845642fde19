/*
 * Concrete StateHolder subclass that adds no members of its own.
 */
package unnamed

public class BaseStateHolder : StateHolder() {
}
