/*
 * A CacheMap whose values are string-keyed maps of nullable values.
 */
package unnamed

class AttributeMap : CacheMap<Map<String, Any?>>()
