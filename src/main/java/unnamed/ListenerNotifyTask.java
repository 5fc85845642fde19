/*
 * Runnable that delivers its message to the listener in the owner's listenerRef and does nothing
 * when that reference returns null.
 */
package unnamed;

public final class ListenerNotifyTask implements Runnable {
    public final String message;
    public final ListenerHolder owner;

    public ListenerNotifyTask(ListenerHolder owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        MessageListener outerClass = (MessageListener) this.owner.listenerRef.get();
        if(outerClass != null) {
            outerClass.onMessage(this.message);
        }
    }
}
