package unnamed

/** The side a square tile takes from its parent; the other side follows it. In the order of the dimensionConstrainted attribute. */
enum class ConstraintDimension { HEIGHT, WIDTH }
