/*
 * Abstract base with no members of its own that combines eight interfaces into one type for
 * subclasses.
 */
package unnamed;

public abstract class UnifiedHostBase implements hf, e08, dm3.b, ui5, ax7, bw8, wx7, ChangeListener {
}
