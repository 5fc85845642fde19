package flipboard.model

import unnamed.BaseModel

/**
 * A gallery item's place on the page: x, y, width and height as fractions of the image area.
 */
class GalleryCustomizations(val frame: List<Float>?) : BaseModel()
