/*
 * Contract for anything that can be told to jump through one call.
 */
package unnamed;

public interface Jumpable {
    void jump();
}
