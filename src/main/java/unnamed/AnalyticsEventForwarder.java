/*
 * Relays measurement SDK events to the registrar's event listener. Each event with a non-null
 * origin whose name passes zzd.zze is repacked into a new Bundle and delivered as message type 3.
 */
package unnamed;

import com.google.firebase.analytics.connector.internal.zzd;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final MeasurementEventRegistrar forwarder;

    public AnalyticsEventForwarder(MeasurementEventRegistrar forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Events with a null origin, or whose name zzd.zze rejects, are dropped without notice.
        if (origin != null && zzd.zze(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timestamp);
            bundle.putBundle("params", params);
            // The listener receives code 3 and a bundle keyed name, timestampInMillis and params,
            // with the event's params nested inside.
            this.forwarder.eventListener.onMessageTriggered(3, bundle);
        }
    }
}
