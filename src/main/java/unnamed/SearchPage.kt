package unnamed

import flipboard.service.Section

/** The sections already shown on the first page of a board search, whose titles the topic results leave out. */
class SearchPage(val sections: List<Section>)
