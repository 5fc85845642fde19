/*
 * Fallback subclass that adds no members, so it keeps all of Fallback's behavior.
 */
package unnamed;

public final class NoOpFallback extends Fallback {
}
