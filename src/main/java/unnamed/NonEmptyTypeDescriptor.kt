/*
 * Extends BaseTypeDescriptor with a non-empty check on type.
 */
package unnamed

/**
 * The base class receives name first, then type.
 */
public class NonEmptyTypeDescriptor(type: String, name: String) : BaseTypeDescriptor(name, type) {
    /**
     * The base constructor runs before this block, so it has already received the empty type when
     * the check fails.
     */
    init {
        // An empty type is reported and then rejected with a NullPointerException.
        if (type.length <= 0) {
            Logger.main.error("type must not be empty")
            throw NullPointerException()
        }
    }
}
