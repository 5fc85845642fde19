/*
 * Either a successful FlapResult or Empty when there is none.
 */
package unnamed

import com.flipboard.networking.flap.data.FlapResult

sealed class FlapResultState {
  class Success(@JvmField val result: FlapResult) : FlapResultState()
  object Empty : FlapResultState()
}
