/*
 * Listener for ad configuration that declares no members, so every call uses the interface's own
 * behaviour.
 */
package unnamed;

public final class NoOpListener implements AdConfigCore.Listener {
}
