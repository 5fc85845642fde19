/*
 * Holds a signature's name and its value parameters. The list is kept by reference, not copied, so
 * callers share it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SignatureInfo {
    public static final int DEFAULT_COUNT;
    public final String name;
    public final List<ValueParameter> valueParameters;

    static {
        DEFAULT_COUNT = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public SignatureInfo(String name, List<ValueParameter> valueParameters) {
        super();
        this.name = name;
        this.valueParameters = valueParameters;
    }
}
