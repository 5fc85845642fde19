package flipboard.service

import unnamed.TypeToken

/**
 * Keeps the generic map type for JSON parsing.
 */
class DynamicStringsMapType : TypeToken<Map<String, Any>>()
