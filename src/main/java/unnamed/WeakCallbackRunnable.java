/*
 * Runnable that, if the holder's player reference still yields controls, calls start, setSource
 * with the stored message, then reset, in that order; otherwise does nothing.
 */
package unnamed;

public final class WeakCallbackRunnable implements Runnable {

    public final ViewerHolder viewerHolder;
    public final String message;

    public WeakCallbackRunnable(ViewerHolder viewerHolder, String message) {
        this.viewerHolder = viewerHolder;
        this.message = message;
    }

    @Override
    public final void run() {
        PlayerControls playerControls = viewerHolder.playerRef.get();
        if (playerControls != null) {
            playerControls.start();
            playerControls.setSource(this.message);
            playerControls.reset();
        }
    }

}
