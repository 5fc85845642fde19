/*
 * Listener for clicks and boolean state changes on items identified by a TransportContext and an
 * int.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

public interface ItemActionListener {
    void onItemClicked(TransportContext item, int i);
    void onItemStateChanged(TransportContext item, int i, boolean value);
}
