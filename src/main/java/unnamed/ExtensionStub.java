/*
 * Concrete subclass of ExtensionBase that declares no members of its own.
 */
package unnamed;

public final class ExtensionStub extends ExtensionBase {
}
