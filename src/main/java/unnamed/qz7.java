/*
 * Wraps an iterator of Map.Entry elements, and a maps each element to its value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class qz7 extends unc {
    @Override
    public final Object a(Object next) {
        return ((Map.Entry) next).getValue();
    }

    public qz7(Iterator iterator) {
        super(iterator);
    }
}
