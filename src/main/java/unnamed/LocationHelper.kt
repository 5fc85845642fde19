/*
 * Runs the prompt for following local topics. needsLocationConsent and hasCoarseLocationPermission
 * gate maybeShowLocationPrompt, which either shows a soft rationale dialog once or goes straight
 * to fetchNearbyTopics. fetchNearbyTopics starts fused location updates, shows a topic picker at
 * once, and runs an Rx chain. That chain gets the current location within 10 seconds, asks the API
 * for nearby topics, and then fills the picker or swaps it for a result or error dialog.
 * lastKnownLocation is shared state, written by the update callback and the last-location task.
 * Preference flags stop prompts from repeating until the generic error path sets one again.
 * Request code 120 links the settings resolution started on error to onActivityResult.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.NearbyLocationResponse
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object LocationHelper {

  /**
   * Built once, when the object is first used, from the configured interval. Updates come no more
   * often than every 60000 ms (one minute) at balanced power accuracy.
   */
  val locationRequest: LocationRequest =
    LocationRequest.Builder(ConfigLoader.getConfig().LocationIntervalMs)
      .setMinUpdateIntervalMillis(60000L).setPriority(
        Priority.PRIORITY_BALANCED_POWER_ACCURACY
      ).build()

  /**
   * One shared instance, so every call to startLocationUpdates registers the same callback object.
   */
  val locationCallback: LastLocationCallback = LastLocationCallback()

  /**
   * Stays null until the first fix arrives. After that it is overwritten by each update or each
   * non-null cached location.
   */
  var lastKnownLocation: Location? = null

  // Location prompting is allowed only when both the US and the GDPR consent checks pass.
  fun needsLocationConsent(): Boolean {
    val disableLocation = ConfigLoader.getConfig().DisableLocationMonitoring
    if (disableLocation) {
      return false
    }
    val isLocation = ConfigLoader.getConfig().LocationAvailableLocales.contains(
      LocaleUtils.getCurrentLocale())
    if (!isLocation) {
      return false
    }
    // The debug override is stored as a string ordinal, with "0" as the default. FORCE_ENABLE maps
    // to true and FORCE_DISABLE to false; any other ordinal gives null and falls back to config.
    val enableCcpaOverride =
      when (
        PreferenceStore.preferences()
          .getString("pref_key_override_enable_usnat_consent", "0")
          ?.toInt() ?: 0
      ) {
        DebugSettings.ConsentOverride.Mode.FORCE_ENABLE.ordinal -> true
        DebugSettings.ConsentOverride.Mode.FORCE_DISABLE.ordinal -> false
        else -> null
      }
    // The override is negated. FORCE_ENABLE gives false, which means the CCPA check must pass.
    // FORCE_DISABLE gives true, which skips the check. A null override uses DisableConsentCCPA
    // from config.
    val ccpaConsent = enableCcpaOverride?.not()
      ?: ConfigLoader.getConfig().DisableConsentCCPA
    // Since && binds tighter than ||, this reads as skip || (!loadingStarted && (not US-national
    // || GPP string present)). For example, with skip false and loadingStarted true the result is
    // false and prompting is refused.
    val isValidCcpaConsent = ccpaConsent || !ConsentHelper.loadingStarted &&
      (!ConsentHelper.appliesUsNat || ConsentHelper.getGppString() != null)
    if (!isValidCcpaConsent) {
      return false
    }
    val enableGdprOverride =
      when (
        PreferenceStore.preferences()
          .getString("pref_key_override_enable_gdpr_consent", "0")
          ?.toInt() ?: 0
      ) {
        DebugSettings.ConsentOverride.Mode.FORCE_ENABLE.ordinal -> true
        DebugSettings.ConsentOverride.Mode.FORCE_DISABLE.ordinal -> false
        else -> null
      }
    // Same mapping as the CCPA case: a forced enable makes the GDPR check apply, a forced disable
    // skips it, and otherwise DisableConsentGDPR decides.
    val gdprConsent = enableGdprOverride?.not()
      ?: ConfigLoader.getConfig().DisableConsentGDPR
    // With the same precedence, GDPR passes when skipped, or when consent loading has not started
    // and either GDPR does not apply or a consent string exists.
    val isValidGdprConsent = gdprConsent || !ConsentHelper.loadingStarted &&
      (!ConsentHelper.appliesGdpr || ConsentHelper.gdprConsentString != null)
    return isValidGdprConsent
  }

  /**
   * The config switch is checked first, so with monitoring disabled this returns false without
   * asking about the permission.
   */
  fun hasCoarseLocationPermission(context: Context): Boolean = !ConfigLoader.getConfig().DisableLocationMonitoring && PermissionHelper.hasPermission(
    context,
    "android.permission.ACCESS_COARSE_LOCATION")

  fun onActivityResult(
    activity: FlipboardActivity,
    requestCode: Int,
    resultCode: Int,
    usageLabel: String)
  {

    // 120 is the request code used when resolving location settings
    if (requestCode == 120) {
      // This handles the location-settings resolution started in the error handler of
      // fetchNearbyTopics. A success is logged with success=1 and retries the fetch only if coarse
      // permission is held. Any other result is logged with success=0.
      if (resultCode == Activity.RESULT_OK) {
        val locationEvent = UsageEvent.create(
          UsageEvent.EventAction.exit,
          UsageEvent.EventCategory.alert,
          usageLabel)
        locationEvent.set(
          UsageEvent.CommonEventData.type,
          UsageEvent.EventDataType.gps_prompt_location_services)
        locationEvent.set(UsageEvent.CommonEventData.success, 1)
        locationEvent.submit(true)
        if (hasCoarseLocationPermission(activity)) {
          fetchNearbyTopics(activity, usageLabel)
        }
      } else {
        val locationEvent = UsageEvent.create(
          UsageEvent.EventAction.exit,
          UsageEvent.EventCategory.alert,
          usageLabel)
        locationEvent.set(
          UsageEvent.CommonEventData.type,
          UsageEvent.EventDataType.gps_prompt_location_services)
        locationEvent.set(UsageEvent.CommonEventData.success, 0)
        locationEvent.submit(true)
      }
    }
  }

  fun startLocationUpdates(context: Context) {
    // Without coarse permission this does nothing. With it, updates go through
    // LastLocationCallback on the main looper, and the cached last location seeds
    // lastKnownLocation.
    if (hasCoarseLocationPermission(context)) {
      val fusedClient =
        LocationServices.getFusedLocationProviderClient(context)
      fusedClient.requestLocationUpdates(
        locationRequest,
        locationCallback,
        Looper.getMainLooper())

      // A null cached location is ignored, so a value already stored is kept.
      fusedClient.lastLocation.addOnSuccessListener { location: Location? ->
        if (location != null) lastKnownLocation = location
      }
    }
  }

  fun showFollowLocalSuccessDialog(
    context: Context,
    topicsToFollow: Set<*>,
    addToHome: Boolean)
  {
    // The title depends on the flags. With addToHome and one topic it uses the singular
    // add-to-home title; with addToHome and 3 topics, the plural title with "3". Without addToHome
    // the follow titles are chosen the same way. A set of size 0 falls into a plural branch with
    // "0".
    val titleId =
      if (addToHome && topicsToFollow.size == 1) {
        context.getString(R.string.local_add_to_home_confirmation_title)
      } else if (addToHome) {
        context.getString(
          R.string.local_add_to_home_confirmation_title_plural,
          topicsToFollow.size.toString())
      } else if (topicsToFollow.size == 1) {
        context.getString(R.string.follow_local_prompt_success_title)
      } else {
        context.getString(
          R.string.follow_local_prompt_success_title_plural,
          topicsToFollow.size.toString())
      }
    val dialog =
      SectionPickerDialog.Builder(
        context,
        false,
        titleId,
        context.getString(
          R.string.follow_local_prompt_success_message),
        context.getString(R.string.follow_local_prompt_success_button),
        null,
        NoOpClickListener(),
        NoOpClickListener(),
        null).build()
    dialog.setCancelable(false)
    dialog.show()
  }

  fun fetchNearbyTopics(
    activity: FlipboardActivity,
    usageLabel: String)
  {
    // Starts updates so lastKnownLocation can fill in. The error handler reads that field.
    startLocationUpdates(activity)

    // Records that location permission was granted before any topics are fetched.
    PreferenceStore.preferences()
      .edit()
      .putBoolean("pref_key_location_permission_granted", true)
      .apply()

    // Number of nearby topics the user already follows
    var followedTopicCount = 0

    // The picker is built and shown before any location or results exist; the chain's doOnNext
    // fills it later. The result listener reads followedTopicCount when it fires, so it sees the
    // count assigned in doOnNext.
    val topicPickerDialog = SectionPickerDialog.Builder(
      activity, true,
      R.string.follow_local_prompt_title,
      R.string.follow_local_prompt_message,
      R.string.social_button_follow,
      R.string.not_now_button, NoOpClickListener(), NoOpClickListener(),
      object : SectionPickerDialog.ResultListener {
        override fun onResult(
          topics: List<TopicInfo?>,
          arrayList: Set<TopicInfo?>,
          submitted: Boolean,
          didSelect: Boolean)
        {
          // Results without a selection are not logged.
          if (!didSelect) {
            return
          }
          val event = UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.general,
            usageLabel)
          event.set(
            UsageEvent.CommonEventData.type,
            UsageEvent.EventDataType.local_category_selector)
          event.set(UsageEvent.CommonEventData.number_items, topics.size)
          // page_num carries how many nearby topics the user already followed when the choices
          // were set. It stays 0 if results never arrived.
          event.set(UsageEvent.CommonEventData.page_num, followedTopicCount)
          if (submitted) {
            event.set(
              UsageEvent.CommonEventData.tap_count, arrayList.size)
            // This is the highest index in topics among the selected items. Selections at indices
            // 0 and 4 give 4, and an item missing from topics gives -1. An empty selection gives
            // null, so view_count is left unset.
            val maxViewCount =
              arrayList.map { topics.indexOf(it) }.maxOrNull()
            if (maxViewCount != null) {
              event.set(UsageEvent.CommonEventData.view_count, maxViewCount)
            }
            event.set(UsageEvent.CommonEventData.success, 1)
          } else {
            event.set(UsageEvent.CommonEventData.success, 0)
          }
          event.submit(true)
        }
      })
      .build()
    topicPickerDialog.setCancelable(false)

    topicPickerDialog.show()

    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
      activity
    )
    val cancellationToken = CancellationTokenSource().token
    // CurrentLocationSource is wrapped as the Observable that emits the current location, using
    // the fused client and the token.
    val currentLocation = Observable.create(
      CurrentLocationSource(fusedLocationClient, activity, cancellationToken))
    // A location timeout becomes a LocalTopicException with LOCATION_RETRIEVAL_TIMEOUT rather than
    // a raw TimeoutException. That lets the error handler tell it apart and offer a retry.
    val timeoutFallback = Observable.error<Location>(
      LocalTopicException(
        LocalTopicException.ErrorCode.LOCATION_RETRIEVAL_TIMEOUT,
        TimeoutException()))
    val timeoutScheduler = Schedulers.computation()
    Objects.requireNonNull(TimeUnit.SECONDS, "unit is null")
    Objects.requireNonNull(timeoutScheduler, "scheduler is null")
      // Only the location step has the 10-second timeout, timed on the computation scheduler. The
      // API request made through LocationMapper runs after it, with unbounded flatMap concurrency.
      // Work starts on io, and UI changes run on the main thread. Errors are handled as a side
      // effect in doOnError before subscribeQuietly.
      currentLocation.timeout(10L, TimeUnit.SECONDS, timeoutScheduler, timeoutFallback)
        .subscribeOn(Schedulers.io())
        .flatMap(LocationMapper, Int.MAX_VALUE)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(object :
          Consumer<Any> {
          override fun accept(nearbyLocationResponse: Any) {
            // The Consumer is typed Any, so the response is cast back to NearbyLocationResponse
            // here.
            val nearbyLocation =
              nearbyLocationResponse as NearbyLocationResponse
            val view = topicPickerDialog.topicChoiceView
            val topics = nearbyLocation.results

            // With no results, the picker is replaced by a no-results dialog and nothing else
            // runs, so no enter event is logged.
            if (topics.isEmpty()) {
              topicPickerDialog.dismiss()
              val dialog = SectionPickerDialog.Builder(
                activity,
                false,
                R.string.follow_local_prompt_no_results_title,
                R.string.follow_local_prompt_no_results_message,
                R.string.follow_local_prompt_success_button,
                null,
                NoOpClickListener(),
                NoOpClickListener(),
                null).build()
              dialog.setCancelable(false)
              dialog.show()
              return
            }

            val event = UsageEvent.create(
              UsageEvent.EventAction.enter,
              UsageEvent.EventCategory.general,
              usageLabel)
            event.set(
              UsageEvent.CommonEventData.type,
              UsageEvent.EventDataType.local_category_selector)
            event.submit(true)

            // Remote ids of every section the current user follows; they are used to flag and
            // filter results.
            val followed =
              FlipboardManager.instance
                .currentUser.sections
                .map { it.tocSection.remoteid }
            // True when at least one result is a section the user already follows.
            val alreadyFollowing =
              topics.map { it.remoteid }
                .any { followed.contains(it) }

            // Fallback locations take priority and replace both title and message. Otherwise the
            // message names the first result, worded differently when the user already follows
            // some of them. topics.first() cannot fail here because an empty list returned above.
            if (nearbyLocation.defaultLocations) {
              view.titleTextView.text = activity.getString(
                R.string.follow_local_prompt_fallback_title)
              view.messageTextView
                .text = activity.getString(
                R.string.follow_local_prompt_fallback_message)
            } else if (alreadyFollowing) {
              view.messageTextView.text =
                activity.getString(
                  R.string.follow_local_prompt_already_following_message,
                  topics.first()
                    .title)
            } else {
              view.messageTextView.text = activity.getString(
                R.string.follow_local_prompt_message,
                topics.first().title)
            }

            // Keeps only unfollowed topics. With 5 results of which 2 are followed, localTopics
            // has 3 and followedTopicCount becomes 5 - 3 = 2.
            val localTopics =
              topics.filter { !followed.contains(it.remoteid) }

            followedTopicCount = topics.size - localTopics.size

            view.setChoices(localTopics)
            // Leaves the loading state. If the dialog is still showing, its content is swapped
            // directly; otherwise the view is set for a later show.
            topicPickerDialog.loading = false
            if (topicPickerDialog.isShowing) {
              topicPickerDialog.setContentView(view)
            } else {
              topicPickerDialog.setView(view)
            }

            val addToHomePromptAction =
              AddToHomePromptAction(activity, usageLabel)
            val positiveButton =
              view.positiveButton
            // Follow taps go to PositiveButtonClickListener, which gets the picker and an
            // AddToHomePromptAction for this activity and label.
            positiveButton.setOnClickListener(
              PositiveButtonClickListener(topicPickerDialog, addToHomePromptAction))

            // If every result is already followed, the picker, which was just filled and wired, is
            // dismissed and a follows-all dialog is shown in its place.
            if (localTopics.isEmpty()) {
              topicPickerDialog.dismiss()
              val dialog = SectionPickerDialog.Builder(
                activity,
                false,
                R.string.follow_local_prompt_user_follows_all_title,
                R.string.follow_local_prompt_user_follows_all_message,
                R.string.follow_local_prompt_success_button,
                null,
                NoOpClickListener(),
                NoOpClickListener(),
                null).build()
              dialog.setCancelable(false)
              dialog.show()
            }
          }
        })
        .doOnError {
          // Errors are normalized to LocalTopicException. A raw TimeoutException, which can only
          // come after the location step, becomes LOCAL_TOPIC_TIMEOUT. An existing
          // LocalTopicException, such as the location-timeout fallback, is kept as is. Anything
          // else becomes LOCAL_TOPIC_ERROR.
          val cause =
            if (it is TimeoutException) {
              LocalTopicException(
                LocalTopicException.ErrorCode.LOCAL_TOPIC_TIMEOUT,
                it)
            } else if (it is LocalTopicException) {
              it
            } else {
              LocalTopicException(
                LocalTopicException.ErrorCode.LOCAL_TOPIC_ERROR,
                it)
            }
          // The wrapped throwable decides below whether location settings can be resolved.
          val originCause = cause.error
          if (topicPickerDialog.isShowing) {
            topicPickerDialog.dismiss()
          }
          // A resolvable settings problem opens the system dialog with code 120, which
          // onActivityResult handles. This branch shows no error dialog and reports no crash.
          if (originCause is ResolvableApiException) {
            val locationEvent = UsageEvent.create(
              UsageEvent.EventAction.enter,
              UsageEvent.EventCategory.alert,
              usageLabel)
            locationEvent.set(
              UsageEvent.CommonEventData.type,
              UsageEvent.EventDataType.gps_prompt_location_services)
            locationEvent.submit(true)
            originCause.startResolutionForResult(activity, 120)
          } else {
            val lastLocation = lastKnownLocation
            val errorLabel = cause.errorCode.errorString
            // A location timeout with permission held offers try now or try later. Every other
            // error sets the rationale flag again, so maybeShowLocationPrompt may show the soft
            // prompt next time. It then logs a display_error event whose target_id is the error
            // code string and shows a generic error dialog.
            val dialog =
              if (cause.errorCode === LocalTopicException.ErrorCode.LOCATION_RETRIEVAL_TIMEOUT
                && hasCoarseLocationPermission(activity)
              ) {
                val event = UsageEvent.create(
                  UsageEvent.EventAction.enter,
                  UsageEvent.EventCategory.alert,
                  usageLabel)
                event.set(
                  UsageEvent.CommonEventData.type,
                  UsageEvent.EventDataType.gps_reprompt)
                event.submit(true)

                val dismissListener = LocationErrorResultListener(usageLabel)
                SectionPickerDialog.Builder(
                  activity,
                  false,
                  R.string.location_error_title,
                  R.string.location_error_message,
                  R.string.try_now,
                  R.string.try_later,
                  ControlClickListener(activity, usageLabel, 1),
                  LocalTopicDialogClickListener(),
                  dismissListener).build()
              } else {
                val errorString = cause.errorCode.errorString

                val editor = PreferenceStore.preferences().edit()
                editor.putBoolean(
                  "pref_key_should_show_location_dialog",
                  true)
                editor.apply()

                val event = UsageEvent.create(
                  UsageEvent.EventAction.display_error,
                  UsageEvent.EventCategory.general,
                  usageLabel)
                event.set(
                  UsageEvent.CommonEventData.type,
                  UsageEvent.EventDataType.local_category_selector)
                event.set(
                  UsageEvent.CommonEventData.method,
                  UsageEvent.MethodEventData.fetch_topics)
                event.set(UsageEvent.CommonEventData.target_id, errorString)
                event.submit(true)

                SectionPickerDialog.Builder(
                  activity,
                  false,
                  R.string.dialog_error_title,
                  R.string.dialog_error_message,
                  R.string.done_button,
                  null,
                  NoOpClickListener(),
                  NoOpClickListener(),
                  null).build()
              }

            dialog.setCancelable(false)
            dialog.show()
            // Both dialog branches report the normalized exception, labeled with its error code
            // string.
            CrashReporter.report(errorLabel, cause)
          }
        }.subscribeQuietly()
  }

  fun maybeShowLocationPrompt(
    activity: FlipboardActivity,
    usageLabel: String): Boolean
  {

    // Branch one needs consent and the rationale flag, which defaults to true. It logs the soft
    // prompt, shows the rationale dialog, and clears the flag.
    if (needsLocationConsent() && PreferenceStore.preferences()
        .getBoolean(
          "pref_key_should_show_location_dialog",
          true)
    ) {
      val locationEvent = UsageEvent.create(
        UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert,
        usageLabel)
      locationEvent.set(
        UsageEvent.CommonEventData.type,
        UsageEvent.EventDataType.gps_prompt_soft)
      locationEvent.submit(true)
      SectionPickerDialog.Builder(
        activity,
        false,
        R.string.location_permission_rationale_title,
        R.string.location_permission_rationale_message,
        R.string.follow_local_prompt_enable_button,
        R.string.not_now_button,
        EnableLocationClickListener(activity, usageLabel),
        NoOpClickListener(),
        object : SectionPickerDialog.ResultListener {
          override fun onResult(
            topics: List<TopicInfo?>,
            arrayList: Set<TopicInfo?>,
            submitted: Boolean,
            didSelect: Boolean)
          {
            // Only a selection is logged, with success 1 when the enable action was submitted and
            // 0 otherwise.
            if (!didSelect) {
              return
            }
            val locationEvent = UsageEvent.create(
              UsageEvent.EventAction.exit,
              UsageEvent.EventCategory.alert, usageLabel)
            locationEvent.set(
              UsageEvent.CommonEventData.type,
              UsageEvent.EventDataType.gps_prompt_soft)
            locationEvent.set(
              UsageEvent.CommonEventData.success, if (submitted) 1 else 0)
            locationEvent.submit(true)
          }
        }).build()
        .also { it.setCancelable(false) }
        .show()

      // The flag is cleared as soon as the dialog is shown, whatever the user picks. The prompt
      // then stays hidden until the generic error path in fetchNearbyTopics sets it again.
      val editor = PreferenceStore.preferences().edit()
      editor.putBoolean(
        "pref_key_should_show_location_dialog",
        false)
      editor.apply()
      return true
    } else if (needsLocationConsent() && PreferenceStore.preferences()
        .getBoolean("pref_key_should_show_local_topic_dialog", false
        ) && hasCoarseLocationPermission(activity))
    {

      // Branch two needs consent, the local-topic flag (default false) and coarse permission. It
      // fetches once, then clears the flag so it does not run again on its own.
      fetchNearbyTopics(activity, usageLabel)
      val editor = PreferenceStore.preferences().edit()
      editor.putBoolean(
        "pref_key_should_show_local_topic_dialog",
        false)
      editor.apply()
      return true
    }
    // Returns false when neither prompt applied, so nothing was shown.
    return false
  }

  class LastLocationCallback : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
      // Each update overwrites the shared last location. It runs on the main looper given in
      // startLocationUpdates.
      lastKnownLocation = locationResult.lastLocation
    }
  }

  object LocationMapper :
    Function<Location, Observable<NearbyLocationResponse>> {

    /**
     * The flatMap step of the chain: a location's latitude and longitude become the
     * nearby-locations API request.
     */
    override fun apply(location: Location): Observable<NearbyLocationResponse> = FlipboardManager.instance.apiClient.getService()
      .getNearbyLocations(location.latitude, location.longitude)
  }
}
