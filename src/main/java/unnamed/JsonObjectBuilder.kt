/*
 * Collects key/element pairs in insertion order and wraps them in a JsonObject.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonObjectBuilder {
   private val entries: LinkedHashMap<String, JsonElement> = LinkedHashMap()

   public fun build(): JsonObject {
      return JsonObject(this.entries)
   }

   /**
    * Returns the replaced element or null; a repeated key keeps its original position.
    */
   public fun put(key: String, element: JsonElement): JsonElement? {
      return this.entries.put(key, element)
   }
}
