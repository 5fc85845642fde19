package unnamed

/**
 * A single stateless factory that creates a fresh DefaultState on each call and leaves nodes
 * unchanged on update. Equality is identity, and the hash is a fixed constant consistent with
 * that.
 */
internal object SingletonStateFactory : BaseStateFactory<DefaultState>() {

    override fun create(): DefaultState {
        return DefaultState()
    }

    override fun update(node: DefaultState) {
        // nothing to update
    }

    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return -659549572
    }

}
