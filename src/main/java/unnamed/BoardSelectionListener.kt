package unnamed

import flipboard.model.TopicInfo

/** Called with the board picked on the home carousel's find-more page. */
typealias BoardSelectionListener = (TopicInfo) -> Any?
