/*
 * Marker interface that adds nothing to SdkBase; the annotation marks it to be kept for SDK use.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface SdkMarker extends SdkBase {
}
