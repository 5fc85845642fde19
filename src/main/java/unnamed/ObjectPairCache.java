/*
 * Pins both type parameters of ObjectPairQueue to Object and passes the size argument straight
 * through.
 */
package unnamed;

public final class ObjectPairCache extends ObjectPairQueue<Object, Object> {
    public ObjectPairCache(int n) {
        super(n);
    }
}
