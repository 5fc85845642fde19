/*
 * Captures List<String> as a generic type for Gson by subclassing TypeToken.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
