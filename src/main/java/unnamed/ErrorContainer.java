package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Deserialization target for the "errors" JSON field.
 */
public class ErrorContainer {
    @JsonName("errors")
    public final List<ApiError> errors = Collections.emptyList();

    private ErrorContainer() {
    }
}
