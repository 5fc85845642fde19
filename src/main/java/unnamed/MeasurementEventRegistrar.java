/*
 * Keeps the given analytics listener and, during construction, registers a forwarder with the
 * measurement SDK, handing the forwarder this registrar.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class MeasurementEventRegistrar {

  public final AnalyticsConnector.AnalyticsConnectorListener eventListener;

  public MeasurementEventRegistrar(AppMeasurementSdk measurementSdk, AnalyticsConnector.AnalyticsConnectorListener eventListener) {
    // The listener is assigned before registering, so it is already set when the forwarder
    // receives this object.
    this.eventListener = eventListener;

    measurementSdk.registerOnMeasurementEventListener(new AnalyticsEventForwarder(this));
  }
}
