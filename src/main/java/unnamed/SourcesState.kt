package unnamed

/** Whether any sources have been chosen yet; [SourcesAction] opens the review page only then. */
class SourcesState(@JvmField val hasSources: Boolean)
