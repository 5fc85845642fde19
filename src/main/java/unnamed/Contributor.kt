package unnamed

import flipboard.model.Image

/** A name shown in a byline or face pile, with its avatar. */
class Contributor(val name: String?, val image: Image?)
