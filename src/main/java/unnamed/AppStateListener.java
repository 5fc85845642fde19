/*
 * Only the two connection callbacks must be implemented; the background and foreground callbacks
 * default to doing nothing.
 */
package unnamed;

/** Told when the network comes or goes, and when the app goes to the background or foreground. */
public interface AppStateListener {
    void onConnected();

    void onNotConnected();

    default void onBackground() {
    }

    default void onForeground() {
    }
}
