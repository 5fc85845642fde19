/*
 * setItems throws a NullPointerException on every call, whatever list is passed.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
    public final void setItems(ArrayList value) {
        throw null;
    }
}
