/*
 * Matches JSON content types: application/json itself, or any application/...+json type, ignoring
 * case and parameters.
 */
package unnamed

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

public object JsonContentTypeMatcher : ContentTypeMatcher {
   override fun contains(contentType: ContentType): Boolean {
      if (!contentType.match(ContentType.Application.Json)) {
         val typeString: String
         if (contentType.parameters.isEmpty()) {
            typeString = contentType.toString()
         } else {
            // Parameters are dropped before the suffix test, e.g. application/vnd.api+json;
            // charset=utf-8 becomes application/vnd.api+json and matches, while text/json fails
            // the prefix test.
            typeString = ContentType(contentType.contentType, contentType.contentSubtype, emptyList()).toString()
         }

         if (!typeString.startsWith("application/", true) || !typeString.endsWith("+json", true)) {
            return false
         }
      }

      return true
   }
}
