package unnamed

internal object SingletonStateFactory : BaseStateFactory<DefaultState>() {

    override fun createState(): DefaultState {
        return DefaultState()
    }

    override fun applyState(state: DefaultState) {
        // nothing to update
    }

    /**
     * Equality is by identity because there is only one instance, and hashCode returns a fixed
     * constant to match.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return -659549572
    }

}
