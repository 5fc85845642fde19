/*
 * Abstract marker type whose only subtype here is the singleton Instance.
 */
package unnamed

abstract class Sentinel {
  object Instance : Sentinel()
}
