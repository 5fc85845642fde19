/*
 * A single-method contract for code that receives the FlipboardApplication instance to initialize.
 */
package unnamed;

import flipboard.app.FlipboardApplication;

public interface FlipboardAppInitializer {
    void initialize(FlipboardApplication flipboardApplication);
}
