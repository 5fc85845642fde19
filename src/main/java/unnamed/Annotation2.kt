package unnamed

/** Marks what can be attached to a range of annotated text: styles, links and URLs. */
interface Annotation2
