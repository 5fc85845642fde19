package unnamed

/**
 * View model with no state or behavior beyond ViewModelBase.
 */
class EmptyViewModel : ViewModelBase()
