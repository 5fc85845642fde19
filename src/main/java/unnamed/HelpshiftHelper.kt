package unnamed

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale

object HelpshiftHelper {
  private var isFcmTokenRegistered: Boolean by PersistedProperty(s25(1))

  fun buildCustomIssueFields(activity: Activity): LinkedHashMap<String, Any> {
    val response = LinkedHashMap<String, Any>()
    val currentLocale = Locale.getDefault()
    val tags = mutableListOf<String>()

    // Build a map of default variables
    try {
      val appInfo = activity.packageManager.getApplicationInfo(
          activity.packageName,
          PackageManager.GET_META_DATA
      )
      // Either flag counts: an app installed as a system app, or one updated over a system image.
      val isBundled = (appInfo.flags and (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP or ApplicationInfo.FLAG_SYSTEM)) != 0
      if (isBundled) {
        tags += "bundled"
      }
    } catch (e: PackageManager.NameNotFoundException) {
      // Do nothing
    }

    // Only Chinese locales add a tag, holding the full locale string, e.g. "zh_TW", so the region
    // is kept.
    if (Locale.CHINESE.language == currentLocale.language) {
      tags += currentLocale.toString()
    }

    response["tags"] = tags.toTypedArray()
    response["customIssueFields"] = mutableMapOf<String, Any>().apply {
      this["udid"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.udid)
      this["tuuid"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.tuuid)
      this["ui_style"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.uiStyle.name)
      this["display_info"] = mapOf(
          "type" to "singleline",
          "value" to DisplayConfig.displayMetrics.run {
            "${widthPixels}x$heightPixels, densityScale=$density"
          }
      )
      this["font_scale"] = mapOf("type" to "singleline", "value" to DisplayConfig.displayMetrics.scaledDensity.toString())
      this["content_guide_edition"] = mapOf("type" to "singleline", "value" to ContentGuide.editionId())
    }
    return response
  }

  fun loginUser() {
    val account = FlipboardManager.instance.user
    // Anonymous users are logged out of the support SDK instead of being logged in.
    if (account.isAnonymous()) {
      if (SupportSdk.isInstalled()) {
        SupportLog.debug(
            "Helpshift",
            "Logging out the user",
            null
        )
        val helpshift = SupportSdk.instance
        helpshift.executor.submit(ah3(helpshift, 1))
      }
    } else {
      val fbAccount = account.accountFor("flipboard")
      val map = mapOf(
          "userId" to account.userId,  // Required
          "userEmail" to fbAccount?.userService?.getEmail(),  // Required
          "userName" to fbAccount?.userService?.getName()     // Optional
      )
      // An empty identity or a missing SDK skips login without logging anything.
      if (SupportUtils.isEmptyMap(map) || !SupportSdk.isInstalled()) return
      val helpshift = SupportSdk.instance
      // Only one login may run at a time; a call made during one is dropped, not queued.
      if (helpshift.loginState.inProgress.get()) {
        SupportLog.debug(
            "Helpshift",
            "login call already in progress",
            null
        )
        return
      }

      // Make a copy, as the map is immutable
      val mutableMap = HashMap(map)
      // Both userId and userEmail must pass validation, or login is skipped and an error is
      // logged.
      if (!SupportUtils.isValidIdentity(mutableMap["userId"] as String?, mutableMap["userEmail"] as String?)) {
        SupportLog.error(
            "Helpshift",
            "userId/userEmail validation failed, skipping login.",
            null
        )
        return
      }

      // Sanitizing runs before logging and submitting, so both use the cleaned map.
      SupportUtils.sanitize(mutableMap)
      SupportLog.debug(
          "Helpshift",
          "Logging in the user: $mutableMap",
          null
      )
      helpshift.executor.submit(md(1, helpshift, mutableMap))
    }
  }

  fun showChat(activity: Activity, str: String) {
    val create: UsageEvent = UsageEvent.create(
        UsageEvent.EventAction.open_helpshift_chat,
        UsageEvent.EventCategory.general
    )
    create.set(UsageEvent.CommonEventData.nav_from, str)
    create.submit()
    // Login runs first so the chat opens under the current identity, even when the SDK is missing.
    loginUser()
    val urlParams = buildCustomIssueFields(activity)
    if (SupportSdk.isInstalled()) {
      // The start time is recorded just before the chat opens, for timing the "api" entry.
      SupportTimings.startTimes.put("api", System.currentTimeMillis())
      SupportScreens.openChat(activity, urlParams, false)
    }
  }

  fun showConversations(activity: Activity?) {
    loginUser()
    val urlParams = buildCustomIssueFields(activity!!)
    if (SupportSdk.isInstalled()) {
      SupportScreens.openFaqs(activity, urlParams, false)
    }
  }

  fun showFaq(activity: Activity?, str: String) {
    loginUser()
    val urlParams = buildCustomIssueFields(activity!!)
    if (SupportSdk.isInstalled()) {
      SupportScreens.openFaqSection(activity, str, urlParams, false)
    }
  }

  fun registerPushToken(str: String) {
    // The flag is set before the SDK check, so it is saved as registered even when the SDK is not
    // installed.
    isFcmTokenRegistered = true
    if (!SupportSdk.isInstalled()) return

    SupportLog.debug(
        "Helpshift",
        "Registering push token, token is empty?- ${SupportUtils.isEmptyText(str)}",
        null
    )
    val helpshift = SupportSdk.instance
    helpshift.executor.submit(uu5(0, helpshift, str))
  }
}
