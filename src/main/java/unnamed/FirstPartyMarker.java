/*
 * Empty marker interface carrying the ShowFirstParty annotation; it declares no methods.
 */
package unnamed;

import com.google.android.gms.common.internal.ShowFirstParty;

@ShowFirstParty
public interface FirstPartyMarker {
}
