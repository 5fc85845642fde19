/*
 * Gson target for an error response body that carries an errors list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class ErrorContainer {
    /**
     * The field starts as an empty list, so a response without the key yields no errors instead of
     * null.
     */
    @SerializedName("errors")
    public final List<ApiError> errors = Collections.emptyList();

    private ErrorContainer() {
    }
}
