/*
 * Abstract generic base whose two constructors both pass 0 to the superclass constructor.
 */
package unnamed;

public abstract class MultimapBase<K, V> extends com.google.common.collect.g<K, V> {

    public MultimapBase() {
        super(0);
    }

    public MultimapBase(int i) {
        super(0);
    }
}
