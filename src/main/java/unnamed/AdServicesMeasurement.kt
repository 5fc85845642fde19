/*
 * Wraps the platform MeasurementManager obtained from the given context in a
 * MeasurementManagerImpl; NewApi lint is suppressed.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi")
internal class AdServicesMeasurement(context: Context) : MeasurementManagerImpl(MeasurementManager.get(context))
