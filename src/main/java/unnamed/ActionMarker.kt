/*
 * Empty class that only marks its instances as an ActionSource.
 */
package unnamed

class ActionMarker : ActionSource
