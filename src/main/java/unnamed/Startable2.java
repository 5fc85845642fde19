/*
 * Contract for a component that has a start step and a stop step.
 */
package unnamed;

public interface Startable2 {
    void start();

    void stop();
}
