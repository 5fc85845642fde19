package unnamed;

import android.util.Log;

import com.flipboard.data.models.BranchProperties;

import java.util.Collections;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;

public final class DeepLinkLaunchHandler implements BranchClient.InitListener, DeferredValue.Handler {
   public final Object callback;
   public final Object state;

   public DeepLinkLaunchHandler(Object callback, Object state) {
      this.callback = callback;
      this.state = state;
   }

   /**
    * Both fields are held as handlers here and each receives the same provider in order.
    */
   @Override
   public void handle(ValueProvider provider) {
      ((DeferredValue.Handler)this.callback).handle(provider);
      ((DeferredValue.Handler)this.state).handle(provider);
   }

   @Override
   public void handleDeepLinkLaunch(JSONObject referringParams, BranchInitError error) {
      Function1 callback = (Function1)this.callback;
      BranchRepository repository = (BranchRepository)this.state;
      ExternalAppLauncher launcher = repository.sessionStore;
      Logger logger = BranchRepository.logger;
      LaunchProperties properties = null;
      if (error == null) {
         if (Logger.main.enabled) {
            Log.d(logger.tag, "[handleDeepLinkLaunch] referringParams: " + referringParams);
         }

         if (referringParams != null) {
            Object decoded = null;
            try {
               JsonFormat json = JsonConfig.json;
               String paramsJson = referringParams.toString();
               SerialModule module = json.serializersModule;
               ReflectionSupport factory = Reflection.factory;
               // Params are decoded as nullable BranchProperties, so a JSON null yields null, not
               // an exception.
               decoded = json.decodeFromString((DecodingStrategy)SerializerLookup.serializer(module, factory.typeOf(factory.getOrCreateKotlinClass(BranchProperties.class), Collections.EMPTY_LIST, true)), paramsJson);
            } catch (IllegalArgumentException e) {
               // unparsable params are treated as absent
            }

            BranchProperties branchProperties = (BranchProperties)decoded;
            if (branchProperties != null) {
               properties = new LaunchProperties(branchProperties.eventName, branchProperties.firstLaunch, branchProperties.eventValue);
            }
         }

         if (Logger.main.enabled) {
            Log.d(logger.tag, "[handleDeepLinkLaunch] properties: " + properties);
         }

         boolean openedViaBranch;
         // The first-launch flag is set only when the launcher is supported, and it is stored even
         // when false, which clears an earlier true.
         if (properties != null && properties.firstLaunch && launcher.isSupported()) {
            openedViaBranch = true;
         } else {
            openedViaBranch = false;
         }

         if (Logger.main.enabled) {
            Log.d(logger.tag, "<openedFirstLaunchViaBranch> set to: (" + openedViaBranch + ")");
         }

         repository.initialized = openedViaBranch;
         if (properties != null) {
            // The event is tracked whenever properties decoded, first launch or not.
            launcher.trackEvent(properties.eventName, properties.eventValue);
         }
      } else if (Logger.main.enabled) {
         Log.d(logger.tag, "[handleDeepLinkLaunch] error: " + error);
      }

      callback.invoke(properties);
   }
}
