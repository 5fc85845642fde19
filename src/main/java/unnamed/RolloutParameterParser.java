/*
 * Combines three separate roles: it supplies empty insertion-ordered sets, parses a rollout JSON
 * object into a RolloutEntry, and turns a messaging registration task's Bundle into a string or a
 * failure. parse accepts fields in any order, skips unknown names and leaves the final checks to
 * the builder.
 */
package unnamed;

import android.os.Bundle;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.LinkedHashSet;

public final class RolloutParameterParser implements JsonValueDecoder, InstanceFactories.Factory, Continuation {
   @Override
   public Object createEmptySet() {
      return new LinkedHashSet();
   }

   @Override
   public Object parse(JsonReader reader) throws IOException {
      RolloutEntry.Builder builder = new RolloutEntry.Builder();
      reader.beginObject();

      while(reader.hasNext()) {
         String name = reader.nextName();
         switch(name) {
         case "parameterKey": {
            String parameterKey = reader.nextString();
            if (parameterKey == null) {
               NullFailures.fail("Null parameterKey");
               return null;
            }

            builder.parameterKey = parameterKey;
            break;
         }
         case "templateVersion":
            builder.templateVersion = reader.nextLong();
            // Bit 1 of setFlags records that templateVersion was seen, because a long field has no
            // null to mark absence.
            builder.setFlags |= 1;
            break;
         case "rolloutVariant": {
            reader.beginObject();
            String rolloutId = null;
            String variantId = null;

            // Both ids may appear in either order and extra keys are skipped. A repeated key keeps
            // its last value.
            while(reader.hasNext()) {
               name = reader.nextName();
               if (name.equals("variantId")) {
                  variantId = reader.nextString();
                  if (variantId == null) {
                     NullFailures.fail("Null variantId");
                     return null;
                  }
               } else if (name.equals("rolloutId")) {
                  rolloutId = reader.nextString();
                  if (rolloutId == null) {
                     NullFailures.fail("Null rolloutId");
                     return null;
                  }
               } else {
                  reader.skipValue();
               }
            }

            reader.endObject();
            // Both ids are required. For example, with only variantId present, missing holds "
            // rolloutId", which is joined into the failure message.
            if (rolloutId == null || variantId == null) {
               StringBuilder missing = new StringBuilder();
               if (rolloutId == null) {
                  missing.append(" rolloutId");
               }

               if (variantId == null) {
                  missing.append(" variantId");
               }

               StateFailures.fail(TextJoiner.join("Missing required properties:", missing));
               return null;
            }

            builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
            break;
         }
         case "parameterValue": {
            String parameterValue = reader.nextString();
            if (parameterValue == null) {
               NullFailures.fail("Null parameterValue");
               return null;
            }

            builder.parameterValue = parameterValue;
            break;
         }
         default:
            reader.skipValue();
         }
      }

      reader.endObject();
      return builder.build();
   }

   @Override
   public Object then(Task task) throws IOException {
      // getResult rethrows a task failure that is an IOException as is, so that failure leaves
      // then unwrapped.
      Bundle result = (Bundle)((Task<?>)task).getResult(IOException.class);
      // Keys are checked in a fixed order: registration_id, then unregistered, then error. For
      // example, a bundle with both registration_id and error yields the token.
      if (result != null) {
         String token = result.getString("registration_id");
         if (token != null) {
            return token;
         }

         String unregistered = result.getString("unregistered");
         if (unregistered != null) {
            return unregistered;
         }

         String error = result.getString("error");
         // An error of RST fails with INSTANCE_ID_RESET, and any other error fails with its own
         // text. A bundle with none of the keys is logged as unexpected and fails with
         // SERVICE_NOT_AVAILABLE.
         if (!"RST".equals(error)) {
            if (error != null) {
               IoFailures.fail(error);
               return null;
            }

            Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
            IoFailures.fail("SERVICE_NOT_AVAILABLE");
            return null;
         }

         IoFailures.fail("INSTANCE_ID_RESET");
         return null;
      }

      // A null bundle also fails with SERVICE_NOT_AVAILABLE.
      IoFailures.fail("SERVICE_NOT_AVAILABLE");
      return null;
   }
}
