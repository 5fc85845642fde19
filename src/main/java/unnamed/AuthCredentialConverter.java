/*
 * Converts credential objects to and from a JSON object with two fields. auth_type is a key from
 * the static authClasses table, and auth_token holds the credential's own fields as serialized by
 * the shared JsonCodec. Deserializing reads auth_type, looks up the concrete class and decodes
 * auth_token as that class; serializing does the reverse lookup by runtime class. A new credential
 * type needs its key and class registered in the static block.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthCredentialConverter implements JsonSerializer<AuthCredentials>, JsonDeserializer<AuthCredentials> {
   public static final HashMap authClasses = new HashMap();
   public final JsonCodec gson = new JsonCodec();

   static {
      authClasses.put("oauth1a", OAuth1aCredentials.class);
      authClasses.put("oauth2", OAuth2Credentials.class);
      authClasses.put("guest", GuestCredentials.class);
   }

   @Override
   public final Object deserialize(JsonElement2 element, JsonDeserializationContext context) {
      MapValue object = element.asJsonObject();
      String authType = ((JsonPrimitive2)object.map.get("auth_type")).asString();
      JsonElement2 token = object.findValue("auth_token");
      // An auth_type that is not in the table gives a null class here, and that null is passed on
      // to the TypeToken2.
      Class credentialClass = (Class)authClasses.get(authType);
      JsonCodec codec = this.gson;
      codec.getClass();
      return (AuthCredentials)codec.fromJson(token, new TypeToken2(credentialClass));
   }

   @Override
   public final JsonElement2 serialize(Object value) {
      AuthCredentials credentials = (AuthCredentials)value;
      MapValue result = new MapValue();
      Class credentialClass = credentials.getClass();
      // A linear search for the entry whose class exactly equals the runtime class, so an instance
      // of a subclass of a registered class finds no key.
      Iterator iterator = authClasses.entrySet().iterator();

      String authType;
      while(true) {
         if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (!((Class)entry.getValue()).equals(credentialClass)) {
               continue;
            }

            authType = (String)entry.getKey();
            break;
         }

         // When no class matches, auth_type is written as an empty string.
         authType = "";
         break;
      }

      JsonElement2 element;
      if (authType == null) {
         element = JsonNull2.INSTANCE;
      } else {
         element = new JsonPrimitive2(authType);
      }

      JsonElement2 typeValue = element;
      if (element == null) {
         typeValue = JsonNull2.INSTANCE;
      }

      result.map.put("auth_type", typeValue);
      JsonCodec codec = this.gson;
      codec.getClass();
      Class valueClass = credentials.getClass();
      JsonTreeWriter writer = new JsonTreeWriter();
      // The codec writes into a JsonTreeWriter. When the writer's stack is empty afterwards,
      // product holds the single built element, which becomes auth_token.
      codec.toJson(credentials, valueClass, writer);
      ArrayList stack = writer.stack;
      if (stack.isEmpty()) {
         element = writer.product;
      } else {
         LayoutMath.failWith(stack, "Expected one JSON element but was ");
         element = null;
      }

      JsonElement2 tokenValue = element;
      if (element == null) {
         tokenValue = JsonNull2.INSTANCE;
      }

      result.map.put("auth_token", tokenValue);
      return result;
   }
}
