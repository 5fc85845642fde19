package unnamed

class BorderStroke(val width: Float, val brush: ipb) {

    override operator fun equals(other: Any?): Boolean {
        return this === other
                || other is BorderStroke && j14.c(width, other.width) && brush == other.brush;
    }

    override fun hashCode(): Int = width.hashCode() * 31 + brush.hashCode();

    override fun toString(): String = "BorderStroke(width=" + j14.d(width) + ", brush=" + brush + ")";
}
