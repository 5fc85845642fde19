/*
 * Turns a received push message into a shown system notification, logging a received event first
 * and a dropped event for any message it rejects. Accepted messages without an action URL are
 * grouped. Each known type, or each magazine for added posts, gets a fixed notification id, and
 * the messages under that id are loaded from a preferences store, extended and saved back, so the
 * title and rows cover all of them. Messages with an action URL are shown alone under a fresh id.
 * Every notification shown gets a clear broadcast as its content intent.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import flipboard.core.R
import flipboard.model.NotificationMessage
import flipboard.notifications.ClearNotificationReceiver
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

object NotificationHandler {
    /**
     * Built on first use, so the app context and preferences are only read once a notification is
     * handled.
     */
    @JvmField
    val prefs = LazyValue { TypedStore(FlipboardManager.instance.appContext.getSharedPreferences("notifications", Context.MODE_PRIVATE)) }

    @JvmStatic
    fun getContentTexts(context: Context, notifications: ArrayList<NotificationMessage>): Array<String?> {
        val list = ArrayList<String?>(notifications.size)
        for (item in notifications) {
            list.add(item.getContentText(context))
        }
        return list.toTypedArray()
    }

    @JvmStatic
    fun buildTitle(context: Context, notificationId: Int, m: ArrayList<NotificationMessage>): String {
        val size = m.size
        return when {
            notificationId == 1 -> when (size) {
                1 -> {
                    m[0].getContentText(context)
                }
                2 -> {
                    context.getString(
                            R.string.notification_title_followed_two,
                            m[0].group.actor.name, m[1].group.actor.name)
                }
                else -> {
                    context.getString(
                            R.string.notification_title_followed_multiple,
                            m[0].group.actor.name, (size - 1).toString())
                }
            }
            notificationId == 2 -> when (size) {
                1 -> {
                    m[0].getContentText(context)
                }
                2 -> {
                    context.getString(
                            R.string.notification_title_shared_two,
                            m[0].group.actor.name, m[1].group.actor.name)
                }
                else -> {
                    context.getString(
                            R.string.notification_title_shared_multiple,
                            m[0].group.actor.name, (size - 1).toString())
                }
            }
            notificationId >= 101 -> if (size == 1) {
                m[0].getContentText(context)
            } else {
                context.getString(
                        R.string.notification_title_added_post_multiple, size.toString(), m[0].group.magazine.magazineText)
            }
            else -> if (size == 1) {
                m[0].getContentText(context)
            } else {
                context.getString(R.string.number_new_notifications, size.toString())
            }
        }
    }

    @JvmStatic
    fun getPrefs(): TypedStore {
        return prefs.value
    }

    @JvmStatic
    fun handleMessage(context: Context, m: NotificationMessage) {
        val notificationUrl = m.actionURL
        val usageEventType = m.usage_event_type
        UsageEvent.Companion.create(UsageEvent.EventAction.system_notification, UsageEvent.EventCategory.push_message)
                .set(UsageEvent.CommonEventData.method, "received")
                .set(UsageEvent.CommonEventData.url, notificationUrl)
                .set(UsageEvent.CommonEventData.type, usageEventType)
                .submit()
        val group: NotificationMessage.Group = m.group
        val actor = group.actor
        // Muted actors are dropped before any other check.
        if (actor != null && actor.isMuted) {
            logDroppedMessage("muted", m.actionURL, m.usage_event_type)
            return
        }
        // A known type needs an actor because the grouped titles and the icon read the actor's
        // name and image.
        if (m.isOfKnownType && group.actor == null) {
            logDroppedMessage("missing actor", m.actionURL, m.usage_event_type)
            return
        }
        if (group.type == "addedPost" && group.magazine == null) {
            logDroppedMessage("missing magazine", m.actionURL, m.usage_event_type)
            return
        }
        // With ignoreUid equal to true in any case, the uid check is skipped; otherwise the
        // message uid must match the current user's. A blank text is dropped either way.
        val showInDebug = m.ignoreUid != null && m.ignoreUid!!.equals("true", true)
        val text = m.getContentText(context)
        if (text.isNullOrBlank() || !showInDebug && (m.uid == null || m.uid != FlipboardManager.instance.currentUser.uid)) {
            logDroppedMessage(if (text.isNullOrBlank()) "no message" else "bad uid", m.actionURL, m.usage_event_type)
            val log = Logger.main
            if (log.isEnabled) {
                val tag = if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
                Log.w(tag, "unable to display notification: (uid=${m.uid}): $m [${m.actionURL}]")
            }
            return
        }
        val expId = m.flab_experiment_id
        val groupId = m.flab_cell_id
        // The experiment is recorded only when both ids are present; a blank one is reported and
        // ends handling, so no notification is shown.
        if (expId != null && groupId != null) {
            if (expId.isBlank() || groupId.isBlank()) {
                CrashReporter.report("Experiment Id:$expId or group id:$groupId is null or empty")
                return
            }
            val storedString = PreferenceStore.preferences().getString("experiments_from_client", null)

            // The stored value is a comma-separated list of experimentId_cellId pairs.
            // LinkedHashMap keeps the stored order and replaces a repeated experiment's cell. So
            // stored a_1,b_2 with b and 3 becomes a_1,b_3, and with c and 4 becomes a_1,b_2,c_4.
            val updatedString = if (storedString.isNullOrBlank()) {
                "${expId}_$groupId"
            } else {
                val options = LinkedHashMap<String, String>()
                for (item in storedString.split(',')) {
                    val list = item.split('_')
                    options[list[0]] = list[1]
                }
                if (!(options[expId] == groupId)) {
                    options[expId] = groupId
                }
                options.entries.joinToString(",") { "${it.key}_${it.value}" }
            }
            val editor = PreferenceStore.preferences().edit()
            editor.putString("experiments_from_client", updatedString)
            editor.apply()
        }

        val extras = Bundle()
        extras.putLong("timeReceived", System.currentTimeMillis())
        if (notificationUrl != null) {
            extras.putString(UsageEvent.CommonEventData.url.toString(), notificationUrl)
        }

        val eventType = usageEventType
        extras.putString(UsageEvent.CommonEventData.type.toString(), if (eventType != null) usageEventType else null)
        val notificationId: Int
        if (m.isOfKnownType()) {
            // Followed and shared messages use one id per type, so new ones join the existing
            // group; unknown types and added posts without a magazine id all share id 6.
            notificationId = when (m.group.type) {
                "followedYou" -> 1
                "sharedWithYou" -> 2
                "addedPost" -> {
                    val magId = m.group.magazine.magazineId
                    if (magId != null) {
                        // Each magazine gets its own id, counted from 101.
                        val pref = getPrefs().load("magazine_id_list", MagazineIdListTypeToken())
                        val list = pref ?: ArrayList()
                        // The id is the magazine's index in the saved list plus 101. With two
                        // magazines saved, a new one is appended, the list is saved, and the new
                        // magazine gets 103.
                        val intId = list.indexOf(magId)
                        if (intId >= 0) {
                            intId + 101
                        } else {
                            val newId = list.size + 101
                            list.add(magId)
                            getPrefs().save(list, "magazine_id_list")
                            newId
                        }
                    } else {
                        6
                    }
                }
                else -> {
                    6
                }
            }
        } else {
            notificationId = 6
        }
        // Messages already grouped under this id, or an empty list if none were saved.
        val notifications = getPrefs().load("notification_$notificationId", NotificationListTypeToken())
                ?: ArrayList()
        var channelId = "general_flipboard"
        var shower: NotificationShower
        // Only messages without an action URL join the group; otherwise the loaded list is saved
        // back unchanged at the end.
        if (notificationUrl.isNullOrBlank()) {
            notifications.add(m)
            if (m.isOfKnownType) {
                // The actor image is used as the icon only while the group holds one message.
                val iconImageUrl = if (notifications.size == 1) m.group.actor.image else null
                // Once a group has more than one message, its group type replaces the usage type
                // in the extras and the grouped display is logged.
                if (notifications.size != 1) {
                    extras.putString(UsageEvent.CommonEventData.type.toString(), m.group.type)
                    logDisplayGroup(notifications.size, m.group.type)
                }
                extras.putInt(UsageEvent.CommonEventData.number_items.toString(), notifications.size)
                shower = MultiRowNotification(notificationId, m.actionURL, iconImageUrl,
                        buildTitle(context, notificationId, notifications), getContentTexts(context, notifications), extras)
            } else {
                extras.putInt(UsageEvent.CommonEventData.number_items.toString(), notifications.size)
                // A lone message of unknown type is shown as a single notification, with the large
                // image when it has one.
                if (notifications.size == 1) {
                    shower = if (m.largeImage != null) {
                        ImageNotification(notificationId, m.getContentTitle(context), buildTitle(context, notificationId, notifications), m.actionURL, m.largeImage, m.dateSent, extras)
                    } else {
                        StatusNotification(notificationId, m.getContentTitle(context), buildTitle(context, notificationId, notifications), m.actionURL, m.smallImage, m.dateSent, extras)
                    }
                } else {
                    shower = MultiRowNotification(notificationId, m.actionURL, buildTitle(context, notificationId, notifications), getContentTexts(context, notifications), extras)
                    extras.putString(UsageEvent.CommonEventData.type.toString(), m.group.type)
                    logDisplayGroup(notifications.size, m.group.type)
                }
            }
        } else {
            shower = if (m.largeImage != null) {
                // The post-increment hands this message the current counter value and advances the
                // counter, so URL notifications get distinct ids.
                ImageNotification(NotificationShower.baseNotificationId++, m.getContentTitle(context), m.getContentText(context), m.actionURL, m.largeImage, m.dateSent, extras)
            } else {
                StatusNotification(NotificationShower.baseNotificationId++, m.getContentTitle(context), m.getContentText(context), m.actionURL, m.smallImage, m.dateSent, extras)
            }
            // Only a positive expireAt adds the expiring wrapper; zero or a negative value leaves
            // the notification as built.
            if (m.expireAt > 0L) {
                shower = ExpiringNotificationWrapper(shower, m.expireAt)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val params = Bundle()
                params.putString("item_name", m.title)
                FlipboardManager.instance.analytics.logEvent("breaking_news_notification", params)
            }
            // The breaking news channel is used only on API 26 and up with the preference on;
            // otherwise the general channel stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PreferenceStore.preferences().getBoolean("show_in_breaking_news_channel", false)) {
                channelId = "breaking_news"
            }
        }

        val clearIntent = Intent(context, ClearNotificationReceiver::class.java)
        clearIntent.putExtra("extra_clear_id", shower.notificationId)
        // Extras do not make PendingIntents distinct, so the id is also the request code, and a new
        // notification cancels no other one's clear intent. FLAG_IMMUTABLE is required from API 31.
        val clearPendingIntent = PendingIntent.getBroadcast(context, shower.notificationId, clearIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        shower.contentIntent = clearPendingIntent
        shower.showNotification(context, channelId)
        // Saved after showing, so the next message with this id builds on the whole group.
        getPrefs().save(notifications, "notification_$notificationId")
    }

    @JvmStatic
    fun logDroppedMessage(eventType: String, url: String?, type: String?) {
        UsageEvent.Companion.create(UsageEvent.EventAction.system_notification, UsageEvent.EventCategory.push_message)
                .set(UsageEvent.CommonEventData.method, "dropped")
                .set(UsageEvent.CommonEventData.url, url)
                .set(UsageEvent.CommonEventData.type, type)
                .set(UsageEvent.CommonEventData.item_type, eventType)
                .submit()
    }

    @JvmStatic
    fun logDisplayGroup(size: Int, type: String?) {
        UsageEvent.Companion.create(UsageEvent.EventAction.system_notification, UsageEvent.EventCategory.push_message)
                .set(UsageEvent.CommonEventData.method, "display_group")
                .set(UsageEvent.CommonEventData.number_items, size)
                .set(UsageEvent.CommonEventData.type, type)
                .submit()
    }
}
