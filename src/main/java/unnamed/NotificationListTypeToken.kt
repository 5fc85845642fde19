package unnamed

import flipboard.model.NotificationMessage

/**
 * Keeps the generic list type available at runtime for deserializing.
 */
class NotificationListTypeToken : TypeHolder<ArrayList<NotificationMessage>>()
