/*
 * Marks a brick as dual and holds the brick beside it.
 */
package flipboard.model;

/** A brick that shares its row with a second one, the child brick. */
public class DualBrick extends ConfigBrick {
    public ConfigBrick childBrick;

    @Override
    public boolean isDualBrick() {
        return true;
    }
}
