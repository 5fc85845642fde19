/*
 * Registers a MeasurementListenerAdapter bound to this registry with the AppMeasurementSdk at
 * construction, and keeps the connector listener plus a set of registered entries that starts
 * empty.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;

public final class MeasurementEventRegistry {
    public final HashSet registered;
    public final AnalyticsConnector.AnalyticsConnectorListener listener;

    public MeasurementEventRegistry(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.AnalyticsConnectorListener floaterListener) {
        this.listener = floaterListener;
        appMeasurementSdk.registerOnMeasurementEventListener(new MeasurementListenerAdapter(this));
        this.registered = new HashSet<>();
    }
}
