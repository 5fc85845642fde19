/*
 * Handles the result of Branch session initialisation. It decodes the referring parameters into
 * LaunchProperties, records on the repository whether the app was a first launch opened via
 * Branch, and sends the event to the launcher's trackEvent. It then passes the properties, or
 * null, to the stored callback. Both fields are typed Object and cast on each call, so they must
 * hold a Function1 and a BranchRepository. Debug lines are logged only while the main logger is
 * enabled.
 */
package unnamed;

import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class DeepLinkLaunchHandler implements Branch.BranchReferralInitListener {
   public final Object callback;
   public final Object state;

   public DeepLinkLaunchHandler(Object callback, Object state) {
      this.callback = callback;
      this.state = state;
   }

   @Override
   public void onInitFinished(JSONObject referringParams, BranchError error) {
      Function1 callback = (Function1)this.callback;
      BranchRepository repository = (BranchRepository)this.state;
      ExternalAppLauncher launcher = repository.getAnalytics();
      Logger logger = BranchRepository.logger;
      LaunchProperties properties = null;
      // On an error, properties stays null, the repository flag is left untouched, and the
      // callback still receives null.
      if (error == null) {
         if (Logger.main.enabled) {
            Log.d(logger.getTag(), "[handleDeepLinkLaunch] referringParams: " + referringParams);
         }

         if (referringParams != null) {
            Object decoded = null;
            try {
               Json json = BranchRepository.paramsFormat;
               String paramsJson = referringParams.toString();
               // Params are decoded as nullable LaunchProperties, so a JSON null yields null, not
               // an exception.
               decoded = json.decodeFromString(BuiltinSerializersKt.getNullable(LaunchProperties.Companion.serializer()), paramsJson);
            } catch (IllegalArgumentException e) {
               // unparsable params are treated as absent
            }

            properties = (LaunchProperties)decoded;
         }

         if (Logger.main.enabled) {
            Log.d(logger.getTag(), "[handleDeepLinkLaunch] properties: " + properties);
         }

         boolean openedViaBranch;
         // All three conditions must hold: decoded properties, firstLaunch set, and launcher
         // support. For example, firstLaunch true on an unsupported launcher stores false.
         if (properties != null && properties.firstLaunch && launcher.isSupported()) {
            openedViaBranch = true;
         } else {
            openedViaBranch = false;
         }

         if (Logger.main.enabled) {
            Log.d(logger.getTag(), "<openedFirstLaunchViaBranch> set to: (" + openedViaBranch + ")");
         }

         repository.initialized = openedViaBranch;
         if (properties != null) {
            launcher.trackEvent(properties.eventName, properties.eventValue);
         }
      } else if (Logger.main.enabled) {
         Log.d(logger.getTag(), "[handleDeepLinkLaunch] error: " + error);
      }

      callback.invoke(properties);
   }
}
