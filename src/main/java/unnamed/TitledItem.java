/*
 * A ValueSupplier that also exposes a title string.
 */
package unnamed;

public interface TitledItem extends ValueSupplier {
    String getTitle();
}
