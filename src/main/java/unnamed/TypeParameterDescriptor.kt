package unnamed

interface TypeParameterDescriptor : x17 {
    val name: String
    val upperBounds: List<a37>
    /**
     * Variance is a method, while name and bounds are properties.
     */
    fun getVariance(): m37
}
