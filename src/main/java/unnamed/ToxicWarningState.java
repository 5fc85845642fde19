/*
 * Serializable holder of one mutable boolean, whose toString yields "true" or "false".
 */
package unnamed;

import java.io.Serializable;

public final class ToxicWarningState implements Serializable {
    public boolean value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
