/*
 * Groups app events under their app and token pair and serializes through a proxy: writeReplace
 * swaps in SerializedForm, whose readResolve rebuilds a SerializableListMap from the stored map.
 * Each method first checks CrashShieldHandler; if the object is flagged as crashing, the method
 * does nothing, and a thrown error goes to handleThrowable instead of the caller.
 */
package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class SerializableListMap() : Serializable {
  val map = HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()

  /**
   * putAll copies the entries into this map, but the event lists themselves stay shared with the
   * argument map.
   */
  constructor(map: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>) : this() {
    this.map.putAll(map)
  }

  private fun writeReplace(): Any? {
    // Returning null makes serialization write null in place of this object.
    return if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) null else try { SerializedForm(map) } catch (e: Throwable) { com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, this); null }
  }

  fun add(key: AccessTokenAppIdPair, value: List<AppEvent>) {
    if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) return
    try {
      // Adding [a] and then [b] under one key leaves [a, b]; a new key gets its own ArrayList
      // copy, so the caller's list is never stored.
      if (map.containsKey(key)) {
        map[key]?.addAll(value)
      } else {
        map[key] = ArrayList(value)
      }
    } catch (th: Throwable) {
      com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, this)
    }
  }

  class SerializedForm : Serializable {
    val map: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>

    constructor(map: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>) {
      this.map = map
    }

    private fun readResolve(): Any = SerializableListMap(map)
  }
}
