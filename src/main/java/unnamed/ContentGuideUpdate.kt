package unnamed

import flipboard.model.ConfigContentGuide

/** Sent on [ContentGuideRepository.updates] when a content guide has loaded. */
class ContentGuideUpdate(val contentGuide: ConfigContentGuide)
