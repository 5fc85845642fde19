package unnamed

/** Why the login screen was opened: the action the user tried ([actionType]) and what it was on. */
class BriefingAction(val actionType: Int, val topicName: String?)
