/*
 * Serializable abstract holder that exposes a value and whether one is present.
 */
package unnamed;

import java.io.Serializable;

public abstract class ValueSource<T> implements Serializable {
    public abstract T getValue();

    public abstract boolean hasValue();
}
