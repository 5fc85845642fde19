/*
 * Minimal contract for anything that exposes a name string.
 */
package unnamed;

public interface NamedItem3 {

    String getName();
}
