/*
 * Abstract base that passes receiver, owner class, name, descriptor and flags to
 * CallableReferenceBase while implementing ProducerFlow.
 */
package unnamed;

public abstract class AbstractFunctionRef extends CallableReferenceBase implements ProducerFlow {
    public AbstractFunctionRef(Object thiz, Class ownerClass, String name, String descriptor, int flags) {
        super(thiz, ownerClass, name, descriptor, flags);
    }
}
