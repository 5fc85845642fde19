/*
 * ClassDescriptorHolder subclass built with three nulls through a protected constructor.
 */
package unnamed

class PlaceholderHolder protected constructor() :
    ClassDescriptorHolder(null, null, null)
