/*
 * A SectionItem subclass that passes null to its superclass constructor. Its own constructor is
 * protected.
 */
package unnamed

class NullArgumentBase protected constructor() : SectionItem(null)
