package unnamed

/** How a federated service is shown: its logo and the colour behind it. */
data class BrandIcon(val drawableId: Int, val backgroundColorId: Int)
