package unnamed

/** The tile a discovery module carousel shows, in the order of the tileType attribute. */
enum class TileType { STANDARD_SQUARE, TALL }
