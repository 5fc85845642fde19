/*
 * Gson type token for a list of strings.
 */
package flipboard.service

import com.google.gson.reflect.TypeToken

class TrendingSearchesListType : TypeToken<List<String>>()
