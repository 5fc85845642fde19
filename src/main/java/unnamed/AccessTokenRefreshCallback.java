/*
 * Copies the fields of a token-refresh GraphResponse into the target object passed in at
 * construction. When the response carries no JSON object, the target is left unchanged.
 */
package unnamed;

import org.json.JSONObject;

public final class AccessTokenRefreshCallback implements com.facebook.GraphRequest.Callback {
   public final com.facebook.c.d target;

   public AccessTokenRefreshCallback(com.facebook.c.d target) {
      this.target = target;
   }

   @Override
   public final void onCompleted(com.facebook.GraphResponse response) {
      JSONObject data = response.getJSONObject();
      if (data != null) {
         com.facebook.c.d result = this.target;
         result.a = data.optString("access_token");
         this.target.b = data.optInt("expires_at");
         this.target.c = data.optInt("expires_in");
         this.target.d = data.optLong("data_access_expiration_time");
         // A missing graph_domain gives null. A missing access_token gives an empty string,
         // because optString without a fallback returns that.
         this.target.e = data.optString("graph_domain", (String)null);
      }
   }
}
