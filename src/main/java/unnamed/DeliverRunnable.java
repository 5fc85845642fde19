/*
 * Runnable holding a manager and a message string; run passes the message along the manager's
 * member chain on whichever thread executes it.
 */
package unnamed;

public final class DeliverRunnable implements Runnable {
    public final com.google.ads.interactivemedia.v3.impl.a manager;
    public final String message;

    public DeliverRunnable(com.google.ads.interactivemedia.v3.impl.a aVar, String str) {
        this.manager = aVar;
        this.message = str;
    }

    @Override
    public final void run() {
        this.manager.b_3.d.d(this.message);
    }
}
