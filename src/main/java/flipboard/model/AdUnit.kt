/*
 * Mutable holder for an ad unit's id, type and nullable key-value map.
 */
package flipboard.model

import unnamed.BaseModel

class AdUnit : BaseModel() {
    var kvs: Map<String, Any?>? = null
    var type: String? = null
    var unit_id: String? = null
}
