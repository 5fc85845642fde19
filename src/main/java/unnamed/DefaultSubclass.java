/*
 * Final subclass of DefaultBase that adds no members.
 */
package unnamed;

public final class DefaultSubclass extends DefaultBase {
}
