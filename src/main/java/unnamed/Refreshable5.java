/*
 * Callback interface with a single no-argument action to run.
 */
package unnamed;

public interface Refreshable5 {
    void execute();
}
