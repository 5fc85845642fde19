/*
 * Fans connectivity changes out to registered listeners and ties one platform network callback to
 * whether any listener is registered. The first addListener creates or reuses a monitor, points it
 * at this registry and registers it as the default-network callback. Removing the last listener
 * unregisters that callback and drops the monitor. The registry is the monitor's listener, so its
 * onConnected and onNotConnected relay each event to every listener in insertion order.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NetworkStateRegistry implements AppStateListener {
    public NetworkMonitor networkMonitor;
    /**
     * A synchronized, insertion-ordered set: a listener added twice is kept once and notified once
     * per event.
     */
    public final Set<AppStateListener> listeners = Collections.synchronizedSet(new LinkedHashSet<>());
    public final NetworkHelper helper = new NetworkHelper();

    public final void addListener(Context appContext, AppStateListener listener) {
        synchronized (this) {
            boolean wasEmpty = this.listeners.isEmpty();
            this.listeners.add(listener);
            // The monitor is built from the first context passed in; later contexts are ignored
            // while it exists.
            if (this.networkMonitor == null) {
                this.networkMonitor = new NetworkMonitor(appContext);
            }
            if (wasEmpty) {
                NetworkMonitor monitor = this.networkMonitor;
                monitor.listener = this;
                ConnectivityManager manager = monitor.getConnectivityManager();
                if (manager != null) {
                    try {
                        manager.registerDefaultNetworkCallback(monitor);
                    } catch (Exception e) {
                        ApiUtils.logError("AboveNConnectvtManager", "Exception while registering network callback", e);
                    }
                }
                // Status comes from whether an active network exists and stays UNKNOWN without a
                // ConnectivityManager. Only NOT_CONNECTED is pushed right away, and it goes to
                // every listener.
                NetworkStatus status = NetworkStatus.UNKNOWN;
                ConnectivityManager connectivityManager = monitor.getConnectivityManager();
                if (connectivityManager != null) {
                    status = connectivityManager.getActiveNetwork() != null ? NetworkStatus.CONNECTED : NetworkStatus.NOT_CONNECTED;
                }
                if (status == NetworkStatus.NOT_CONNECTED) {
                    onNotConnected();
                }
            } else {
                // A later listener gets the current status at once, just for itself; UNKNOWN sends
                // nothing.
                NetworkStatus status = NetworkStatus.UNKNOWN;
                ConnectivityManager connectivityManager = this.networkMonitor.getConnectivityManager();
                if (connectivityManager != null) {
                    status = connectivityManager.getActiveNetwork() != null ? NetworkStatus.CONNECTED : NetworkStatus.NOT_CONNECTED;
                }
                switch (status) {
                    case CONNECTED:
                        listener.onConnected();
                        break;
                    case NOT_CONNECTED:
                        listener.onNotConnected();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Removing an unknown listener changes nothing, unless the set is already empty, in which case
     * teardown still runs if a monitor exists.
     */
    public final synchronized void removeListener(AppStateListener listener) {
        this.listeners.remove(listener);
        if (this.listeners.isEmpty()) {
            NetworkMonitor monitor = this.networkMonitor;
            if (monitor != null) {

                ConnectivityManager manager = monitor.getConnectivityManager();
                if (manager != null) {
                    try {
                        manager.unregisterNetworkCallback(monitor);
                    } catch (Exception e) {
                        ApiUtils.logError("AboveNConnectvtManager", "Exception while unregistering network callback", e);
                    }
                }

                // Clearing both links lets the next first addListener start from a new monitor.
                monitor.listener = null;
                this.networkMonitor = null;
            }
        }
    }

    @Override // unnamed.AppStateListener
    public final void onNotConnected() {
        if (!this.listeners.isEmpty()) {
            Iterator<AppStateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onNotConnected();
            }
        }
    }

    @Override // unnamed.AppStateListener
    public final void onConnected() {
        if (!this.listeners.isEmpty()) {
            Iterator<AppStateListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onConnected();
            }
        }
    }
}
