/*
 * Abstract encoder base whose final default margin is always 9.
 */
package unnamed;

public abstract class AbstractItemType extends AbstractEncoder {
  @Override
  public final int defaultMargin() {
    return 9;
  }

  public AbstractItemType() {
    super(0);
  }
}
