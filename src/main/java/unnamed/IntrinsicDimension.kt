package unnamed

/** Which side of a layout an intrinsic measurement asks for. */
enum class IntrinsicDimension { Width, Height }
