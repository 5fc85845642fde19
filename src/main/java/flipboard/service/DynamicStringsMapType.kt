/*
 * Gson type token for a string-keyed map of arbitrary values.
 */
package flipboard.service

import com.google.gson.reflect.TypeToken

class DynamicStringsMapType : TypeToken<Map<String, Any>>()
