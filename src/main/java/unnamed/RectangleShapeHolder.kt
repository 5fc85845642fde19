package unnamed

/**
 * Shape representing the rectangle.
 */
object RectangleShapeHolder {
    val RECTANGLE: Shape = object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ) = Outline.Rectangle(Rect(Offset.Zero, size))

        override fun toString() = "RectangleShape"
    }
}
