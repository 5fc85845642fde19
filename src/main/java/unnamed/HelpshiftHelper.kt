/*
 * Connects the app to the Helpshift support SDK. Each show method first calls loginUser, which
 * logs an anonymous user out or logs a signed-in user in with a validated and sanitized identity.
 * It then builds the custom issue fields from package flags, locale and display metrics. If the
 * SDK is installed, it shows the unavailable screen. The push token flag is a stored preference
 * that is set even when the SDK is missing.
 */
package unnamed

import android.content.res.Resources
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale

object HelpshiftHelper {
  /**
   * Backed by a stored boolean preference, so the value survives restarts.
   */
  var isFcmTokenRegistered: Boolean by BooleanPreference("helpshift_fcm_token_registered")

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
      // Either flag counts. A system app or an updated system app both get the "bundled" tag.
      val isBundled = (appInfo.flags and (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP or ApplicationInfo.FLAG_SYSTEM)) != 0
      if (isBundled) {
        tags += "bundled"
      }
    } catch (e: PackageManager.NameNotFoundException) {
      // Do nothing
    }

    // The full locale string is added, such as "zh_CN", so Chinese variants can be told apart.
    if (Locale.CHINESE.language == currentLocale.language) {
      tags += currentLocale.toString()
    }

    response["tags"] = tags.toTypedArray()
    response["customIssueFields"] = mutableMapOf<String, Any>().apply {
      this["udid"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.udid)
      this["tuuid"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.tuuid)
      this["ui_style"] = mapOf("type" to "singleline", "value" to FlipboardManager.instance.homeMode.name)
      // The value reads like "1080x1920, densityScale=3.0".
      this["display_info"] = mapOf(
          "type" to "singleline",
          "value" to Resources.getSystem().displayMetrics.run {
            "${widthPixels}x$heightPixels, densityScale=$density"
          }
      )
      this["font_scale"] = mapOf("type" to "singleline", "value" to Resources.getSystem().displayMetrics.scaledDensity.toString())
      this["content_guide_edition"] = mapOf("type" to "singleline", "value" to UsageEvent.usageManager.contentGuideEdition)
    }
    return response
  }

  fun loginUser() {
    val account = FlipboardManager.instance.currentUser
    // Anonymous users are logged out, but only when the SDK is installed.
    if (account.isAnonymous()) {
      if (HelpshiftCore.isInstalled()) {
        ApiUtils.logDebug(
            "Helpshift",
            "Logging out the user",
            null
        )
        val helpshift = HelpshiftCore.instance
        helpshift.logout()
      }
    } else {
      val fbAccount = account.getAccount("flipboard")
      val map = mapOf(
          "userId" to account.uid,  // Required
          "userEmail" to fbAccount?.userService?.email,  // Required
          "userName" to fbAccount?.userService?.name     // Optional
      )
      if (map.isEmpty() || !HelpshiftCore.isInstalled()) return
      val helpshift = HelpshiftCore.instance
      // Returns early while a login is still in progress, so two logins never overlap.
      if (helpshift.loginInProgress.get()) {
        ApiUtils.logDebug(
            "Helpshift",
            "login call already in progress",
            null
        )
        return
      }

      // Make a copy, as the map is immutable
      val mutableMap = HashMap(map)
      // Login is skipped when the userId and email fail validation.
      if (!HelpshiftCore.isValidIdentity(mutableMap["userId"], mutableMap["userEmail"])) {
        ApiUtils.logError(
            "Helpshift",
            "userId/userEmail validation failed, skipping login.",
            null
        )
        return
      }

      // Sanitizing happens before the map is logged and sent to login.
      HelpshiftCore.sanitize(mutableMap)
      ApiUtils.logDebug(
          "Helpshift",
          "Logging in the user: $mutableMap",
          null
      )
      helpshift.login(mutableMap)
    }
  }

  fun showChat(activity: Activity, str: String) {
    val create: UsageEvent = UsageEvent.create(
        UsageEvent.EventAction.open_helpshift_chat,
        UsageEvent.EventCategory.general
    )
    create.set(UsageEvent.CommonEventData.nav_from, str)
    create.submit()
    loginUser()
    val urlParams = buildCustomIssueFields(activity)
    if (HelpshiftCore.isInstalled()) {
      // Records the open time under "api" before the screen is shown.
      HelpshiftCore.startTimes.put("api", System.currentTimeMillis())
      HelpshiftCore.showUnavailable()
    }
  }

  fun showConversations(activity: Activity?) {
    loginUser()
    // A null activity throws here.
    val urlParams = buildCustomIssueFields(activity!!)
    if (HelpshiftCore.isInstalled()) {
      HelpshiftCore.showUnavailable()
    }
  }

  fun showFaq(activity: Activity?, str: String) {
    loginUser()
    val urlParams = buildCustomIssueFields(activity!!)
    if (HelpshiftCore.isInstalled()) {
      HelpshiftCore.showUnavailable()
    }
  }

  fun registerPushToken(str: String) {
    // Set before the install check, so it is true even without the SDK.
    isFcmTokenRegistered = true
    if (!HelpshiftCore.isInstalled()) return

    // Only whether the token is empty is logged, not the token itself.
    ApiUtils.logDebug(
        "Helpshift",
        "Registering push token, token is empty?- ${StringChecks.isEmpty(str)}",
        null
    )
    val helpshift = HelpshiftCore.instance
    helpshift.registerPushToken(str)
  }
}
