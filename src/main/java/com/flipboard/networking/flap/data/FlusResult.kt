/*
 * Serializable url and ok flag; missing keys leave an empty url and false.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
class FlusResult {
    var url:String = ""
    var ok:Boolean = false
}
