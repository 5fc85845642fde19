package unnamed

/** The visible area that a [TextModelHolder] lays its model out in. */
class ViewportRect
