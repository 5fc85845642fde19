package flipboard.service

import unnamed.TypeToken

/**
 * Keeps the generic list type for JSON parsing.
 */
class TrendingSearchesListType : TypeToken<List<String>>()
