/*
 * Empty marker interface; the lint suppression silences nullness warnings.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface UntypedMarker {}
