package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementEventRegistrar {

  public final FloaterListener eventListener;

  public MeasurementEventRegistrar(AppMeasurementSdk measurementSdk, FloaterListener eventListener) {
    this.eventListener = eventListener;

    // Registration happens in the constructor, so events may reach the forwarder as soon as it is
    // built.
    measurementSdk.registerOnMeasurementEventListener(new AnalyticsEventForwarder(this));
  }
}
