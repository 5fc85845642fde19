package unnamed

class EmptyTypeSubstitution : TypeSubstitution() {
    /**
     * Returns null for every key, so nothing is ever substituted.
     */
    override fun getSubstitution(key: KotlinType): TypeProjection? {
        return null
    }

    override fun toString(): String {
        return "Empty TypeSubstitution"
    }
}
