/*
 * Marks a brick as triple and holds the bricks of the other two columns.
 */
package flipboard.model;

/** A brick that shares its row with two more, in the second and third columns. */
public class TripleBrick extends ConfigBrick {
    public ConfigBrick secondColumn;
    public ConfigBrick thirdColumn;

    @Override
    public boolean isTripleBrick() {
        return true;
    }
}
