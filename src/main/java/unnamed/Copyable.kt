package unnamed

/**
 * [Copyable] allows to create a copy of an object of type [Self].
 * @param Self The type of object that can be copied
 */
public interface Copyable<Self> {

    /**
     * Should create a copy of [this] object and return.
     * @return a copy of the object that implements this method.
     */
    public fun copy(): Self
}
