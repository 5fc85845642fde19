/*
 * Runnable that sends the stored query to the host's messenger under the name helpcenter.
 */
package unnamed;

public final class HelpCenterOpener implements Runnable {
    public final HelpCenterHost host;
    public final String query;

    public HelpCenterOpener(HelpCenterHost callback, String url) {
        super();
        this.host = callback;
        this.query = url;
    }

    @Override
    public final void run() {
        this.host.messenger.send("helpcenter", this.query);
    }
}
